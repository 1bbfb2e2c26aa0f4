// Stand-in for the engine-job pool factory that Glide keeps package-private (R8 renamed it d3.a_2).
package d3

import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.util.pool.StateVerifier

/** Creates pooled job slots for [owner]. */
class a_2(@JvmField val owner: Any) : FactoryPools.Factory<a_2.Job> {
    class Job : FactoryPools.Poolable {
        private val verifier = StateVerifier.newInstance()
        override fun getVerifier(): StateVerifier = verifier
    }

    override fun create(): Job = Job()
}
