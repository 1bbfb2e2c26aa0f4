// Stand-in for the Firebase SDK entry point (com.google.firebase.Firebase), which no registry here
// serves: the object that the ktx extensions such as Firebase.remoteConfig hang on.
package com.google.firebase

object Firebase
