// Stand-in for Firestore's internal auth user (com.google.firebase.firestore.auth), which no registry serves.
package com.google.firebase.firestore.auth

class User
