// Stand-in for kotlin-reflect's class header kinds that R8 renamed to Q9.a_2.
package Q9

enum class a_2 { CLASS, FILE_FACADE, MULTIFILE_CLASS_PART }
