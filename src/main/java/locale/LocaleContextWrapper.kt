package locale

import android.content.Context
import android.content.ContextWrapper

/**
 * The activity's base context, configured for the language the user chose.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
