// Stand-in for DataStore's preferencesDataStore delegate (R8 renamed it datastore.PreferenceStoreDelegate).
package datastore

class PreferenceStoreDelegate(val name: String)
