// Stand-in for DataStore's preferencesDataStore delegate, PreferenceDataStoreSingletonDelegate.
package datastore

class PreferenceDataStoreSingletonDelegate(val name: String)
