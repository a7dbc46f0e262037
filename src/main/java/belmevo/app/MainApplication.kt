package belmevo.app

import android.app.Application
import android.content.Context
import io.realm.Realm

class MainApplication : Application() {
    companion object {
        /** The application context, for helpers that read resources. */
        lateinit var context: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything reads it; reading this lateinit property earlier throws.
        context = this
        // The database lives in the app's files folder.
        Realm.init(this)
    }
}
