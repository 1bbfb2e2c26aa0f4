// Stand-in for Unity Ads SDK internals (package callbacks), which no registry serves.
package callbacks

class AppSetIdCallback
