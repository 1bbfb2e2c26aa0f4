// Stand-in for Google Play services app set id (com.google.android.gms.appset) (package com.google.android.gms.appset), which no registry serves.
package com.google.android.gms.appset

class AppSetIdInfo
