/*
 * Turns the serialized metadata in a D9.b_2 header into either class data (ja.e_2) or a package
 * member scope (la.p_2). Both entry points follow the same path. They check the header kind
 * against an allowed-kind set and take the data from header.e, or from header.f when e is null.
 * They then require the string table header.g, parse, and work out the ABI stability before
 * building the result. The components field must be assigned before any method that goes through
 * requireComponents, or an UninitializedPropertyAccessException is thrown.
 */
package P9

import R9.C_2
import y9.E_2

class DeserializedDescriptorResolver {

    companion object {
        /**
         * KOTLIN_CLASS admits CLASS headers (read by readClassData);
         * KOTLIN_FILE_FACADE_OR_MULTIFILE_CLASS_PART admits file facades and multifile class parts
         * (read by createKotlinPackagePartScope).
         */
        @JvmField
        val KOTLIN_CLASS: Set<Q9.a_2> = setOf(Q9.a_2.CLASS)

        @JvmField
        val KOTLIN_FILE_FACADE_OR_MULTIFILE_CLASS_PART: Set<Q9.a_2> = setOf(
            Q9.a_2.FILE_FACADE,
            Q9.a_2.MULTIFILE_CLASS_PART
        )

        init {
            V9.f_2(1, 1, 2)
        }

        @JvmField
        val KOTLIN_1_3_M1_METADATA_VERSION = V9.f_2(1, 1, 11)

        @JvmField
        val KOTLIN_1_3_RC_METADATA_VERSION = V9.f_2(1, 1, 13)
    }

    @JvmField
    var components: ja.j? = null

    fun createKotlinPackagePartScope(descriptor: E_2, kotlinClass: D9.b_2): la.p_2? {
        val header = kotlinClass.b
        // A null kind is not in the set either, so data is null both for a wrong kind and when e
        // and f are both absent.
        val data: Array<String>? = if ((header.c as Q9.a_2?) !in KOTLIN_FILE_FACADE_OR_MULTIFILE_CLASS_PART) null
        else header.e as Array<String>? ?: header.f as Array<String>?

        if (data == null) {
            return null
        }
        // A missing string table gives null rather than an exception, just like missing data.
        val strings = header.g as Array<String>? ?: return null
        // A read failure is rethrown only when header.d passes the b check against
        // requireComponents().c; otherwise the class is skipped and null is returned.
        val parsed = try {
            try {
                V9.h_2.h(data, strings)
            } catch (r: X9.r_2) {
                // Wrapping the library read error adds the class path from kotlinClass.a() to the
                // message; the outer catch then decides whether to rethrow it.
                throw IllegalStateException("Could not read data from " + kotlinClass.a(), r)
            }
        } catch (t: Throwable) {
            requireComponents().c
            if ((header.d as V9.f_2).b(xa.l_2.j(requireComponents().c))) {
                throw t
            }
            null
        } ?: return null

        val resolver = parsed.first as V9.g_2
        val proto = parsed.second as C_2
        getIncompatibility(kotlinClass)
        isPreReleaseInvisible(kotlinClass)
        // getAbiStability decides the stability that g_2 stores with the parsed proto and
        // resolver.
        val stability = getAbiStability(kotlinClass)
        val source = g_2(kotlinClass, proto, resolver, stability)
        val version = header.d as V9.f_2
        val components = requireComponents()
        val debugName = "scope for " + source + " in " + descriptor
        val emptyNames = EmptyListFunction.INSTANCE
        // The last argument is the shared EmptyListFunction instance, passed in the last position
        // of the la.p_2 constructor.
        return la.p_2(descriptor, proto, resolver, version, source, components, debugName, emptyNames)
    }

    /**
     * Checks bit 0x40 before bit 0x10, and bit 0x20 vetoes both. For example, flags 0x50 gives
     * FIR_UNSTABLE, 0x10 gives IR_UNSTABLE, and 0x70 or 0 gives STABLE.
     */
    fun getAbiStability(kotlinClass: D9.b_2): la.i {
        requireComponents().c
        val flags = kotlinClass.b.b

        return when {
            flags and 0x40 != 0 && flags and 0x20 == 0 -> la.i.FIR_UNSTABLE
            flags and 0x10 != 0 && flags and 0x20 == 0 -> la.i.IR_UNSTABLE
            else -> la.i.STABLE
        }
    }

    /**
     * Throws UninitializedPropertyAccessException until components has been assigned.
     */
    fun requireComponents(): ja.j =
        components ?: throw UninitializedPropertyAccessException("lateinit property components has not been initialized")

    /**
     * Returns null when the header version passes the b check against the version derived from
     * components; otherwise it builds a ja.n_2 describing the mismatch.
     */
    fun getIncompatibility(kotlinClass: D9.b_2): ja.n_2? {
        requireComponents().c
        if ((kotlinClass.b.d as V9.f_2).b(xa.l_2.j(requireComponents().c))) {
            return null
        }
        val actualVersion = kotlinClass.b.d as V9.f_2
        val defaultVersion = V9.f_2.g
        val currentVersion = xa.l_2.j(requireComponents().c)
        val compareVersion = xa.l_2.j(requireComponents().c)
        // The actual version's f flag chooses between the two shared versions V9.f_2.g and
        // V9.f_2.h.
        val selectedVersion = if (actualVersion.f) defaultVersion else V9.f_2.h
        val compareMajor = compareVersion.b
        val selectedMajor = selectedVersion.b
        // Takes the greater version, comparing b first and c second. Selected (b=2, c=0) against
        // compare (b=1, c=5) keeps selected, while (1,5) against (1,5) is a tie and keeps
        // compareVersion.
        val maxVersion = if (selectedMajor > compareMajor || (selectedMajor >= compareMajor && selectedVersion.c > compareVersion.c)) {
            selectedVersion
        } else {
            compareVersion
        }
        val path = kotlinClass.a()
        val classId = E9.d_2.a(kotlinClass.a)
        return ja.n_2(actualVersion, defaultVersion, currentVersion, maxVersion, path, classId)
    }

    fun isPreReleaseInvisible(kotlinClass: D9.b_2): Boolean {
        requireComponents().c
        requireComponents().c
        val header = kotlinClass.b
        // True only when bit 2 of the flags is set and the version equals
        // KOTLIN_1_3_M1_METADATA_VERSION.
        return header.b and 2 != 0 && header.d as V9.f_2 == KOTLIN_1_3_M1_METADATA_VERSION
    }

    /**
     * Mirrors createKotlinPackagePartScope, but admits only CLASS headers, parses with V9.h_2.f
     * and builds its source with o_2.
     */
    fun readClassData(kotlinClass: D9.b_2): ja.e_2? {
        val header = kotlinClass.b
        val data: Array<String>? = if ((header.c as Q9.a_2?) !in KOTLIN_CLASS) null
        else header.e as Array<String>? ?: header.f as Array<String>?

        if (data == null) {
            return null
        }

        val strings = header.g as Array<String>? ?: return null

        // A failure is rethrown only when the header version passes the b check; otherwise the
        // class is skipped with null.
        val parsed = try {
            try {
                V9.h_2.f(data, strings)
            } catch (r: X9.r_2) {
                throw IllegalStateException("Could not read data from " + kotlinClass.a(), r)
            }
        } catch (t: Throwable) {
            requireComponents().c
            if ((header.d as V9.f_2).b(xa.l_2.j(requireComponents().c))) {
                throw t
            }
            null
        } ?: return null

        val resolver = parsed.first as V9.g_2
        val proto = parsed.second as R9.j
        getIncompatibility(kotlinClass)
        isPreReleaseInvisible(kotlinClass)
        val stability = getAbiStability(kotlinClass)
        val source = o_2(kotlinClass, stability)
        val version = header.d as V9.f_2
        return ja.e_2(resolver, proto, version, source)
    }

}
