// Stand-in for Firestore's pipeline evaluation context, which no registry serves.
package com.google.firebase.firestore.pipeline.evaluation

class EvaluationContext
