// Stand-in for kotlin-reflect internals that R8 renamed into package reflectprops (ReflectProperties.LazyVal): computed once on first call.
package reflectprops

class LazyValue<T>(initializer: () -> T) : () -> T {
    private val value by lazy(initializer)

    override fun invoke(): T = value
}
