// Stand-in for DataStore's Context.dataStoreFile (R8 moved it into package reflection); DataStore is
// not served here.
package reflection

import android.content.Context
import java.io.File

object DataStoreFile {
    @JvmStatic
    fun dataStoreFile(context: Context, fileName: String): File = File(context.applicationContext.filesDir, "datastore/$fileName")
}
