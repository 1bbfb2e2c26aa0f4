// Stand-in for androidx.sqlite-framework's database reference holder as R8 merged it
// (callbacks.ConnectCallback(kind)).
package callbacks

class ConnectCallback(kind: Int)
