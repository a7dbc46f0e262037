package belmevo.app.fundamental.Tools.realm;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import io.realm.annotations.PrimaryKey;

/**
 * Realm模型管理器基类, T 取自子类的类型参数
 */
public class YQRealmManager<T extends RealmObject> {

    /**
     * Only a direct subclass that names T, such as X extends YQRealmManager<Model>, works; a raw
     * subclass fails the ParameterizedType cast when constructed.
     */
    @SuppressWarnings("unchecked")
    private final Class<T> modelClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    /**
     * Opened on first use by getRealmInstance, then reused for this manager.
     */
    private Realm realm;

    public Realm getRealmInstance() {
        if (realm == null) {
            realm = Realm.getInstance(YQRealmConfiguration.getInstance());
        }
        return realm;
    }

    /**
     * Applies the query to all rows of T and returns detached copies of what it finds.
     */
    public List<T> getCopyRealmResults(Function<RealmResults<T>, RealmResults<T>> query) {
        // The query gets every row and may narrow or reorder them; the result is copied, so
        // callers hold detached objects.
        return copy(query.apply(getRealmInstance().where(modelClass).findAll()));
    }

    /**
     * The row whose primary key is the key, or null.
     */
    public T getModel(String key) {
        // The key field is found by reflection on every call; a model without @PrimaryKey throws
        // IllegalStateException.
        List<T> models = getRealmInstance().where(modelClass).equalTo(primaryKey(), key).findAll();
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * The rows whose primary keys are among the keys; keys without a row are skipped.
     */
    public List<T> getModels(List<String> keys) {
        List<T> models = new ArrayList<>();
        // One query per key; the order follows the keys, and a repeated key adds its row twice.
        for (String key : keys) {
            T model = getModel(key);
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    public T copy(T model) {
        // null stays null, so copy(List) keeps null entries in place.
        return model == null ? null : getRealmInstance().copyFromRealm(model);
    }

    public List<T> copy(List<T> models) {
        List<T> copies = new ArrayList<>();
        for (T model : models) {
            copies.add(copy(model));
        }
        return copies;
    }

    /**
     * Inserts the models, or updates those whose primary key is stored already, in one write
     * transaction.
     */
    public void insert(T[] models) {
        getRealmInstance().executeTransaction(realm -> realm.insertOrUpdate(Arrays.asList(models)));
    }

    public void deleteAll() {
        getRealmInstance().executeTransaction(realm -> realm.delete(modelClass));
    }

    private String primaryKey() {
        for (Field field : modelClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        throw new IllegalStateException(modelClass.getName() + " has no @PrimaryKey field");
    }
}
