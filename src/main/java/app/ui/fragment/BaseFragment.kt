/*
 * Base for screens built on a view binding, a view model and a render state type U. onCreate runs
 * onInit and registers back handling. onCreateView inflates the binding, calls initViews,
 * setupObservers and setupListeners in that order, then collects the view model's state so that
 * usable UiState data reaches render through onDataLoaded. onViewCreated attaches insets and calls
 * onViewBound, then logScreenEvent. By default a back press navigates up, or closes the task's
 * activities when no destination lies below.
 */
package app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import callbacks.SystemBarsInsetsListener
import com.bumptech.glide.AppPreferences
import com.bumptech.glide.ViewExtensions
import kotlinx.coroutines.launch

abstract class BaseFragment<B : ViewBinding, U, V : BaseViewModel> : Fragment() {

    /**
     * Cleared by the first onResume, so the initial showing never counts as a return.
     */
    private var first = true
    /**
     * True when either of two stored preference flags is set, and false when the preferences
     * object is null; it is read once, when the fragment is constructed.
     */
    @Suppress("PropertyName")
    val isRestricted: Boolean =
        AppPreferences.prefs?.let {
            it.getBoolean("isFromIran", false) || it.getBoolean("isRussian", false)
        } ?: false

    /**
     * Non-null only between onCreateView and onDestroyView; _binding and bindingOrNull read this
     * same field.
     */
    var binding: B? = null
    val _binding: B? get() = binding
    val bindingOrNull: B? get() = binding

    abstract fun getViewModel(): BaseViewModel

    abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

    open fun initViews() {}
    @Suppress("UNCHECKED_CAST")
    open fun onDataLoaded(data: Any?) { render(data as U) }
    open fun render(uiState: U) {}
    open fun onInit() {}
    open fun setupObservers() {}
    open fun setupListeners() {}
    open fun logScreenEvent() {}
    open fun onViewBound() {}

    /** A back press: by default back to the previous screen, or out of the app from the first one. */
    open fun handleBackPress() {
        checkRootActivity()
    }

    private val backPressCallback = BackPressCallback(this, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, SystemBarsInsetsListener(15))
        onViewBound()
        logScreenEvent()
    }

    /** The activity's view-model factory, with this fragment's own default factory behind it. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        v8.ComponentViewModelFactory.forFragment(this, super.getDefaultViewModelProviderFactory())

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
        // With the fragment as owner, the callback acts only while the fragment is started and is
        // removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // While a binding is still held, the existing root is returned and inflation, the setup
        // calls and a second state collector are all skipped.
        if (binding != null) return binding!!.root
        binding = createBindingInflater()(layoutInflater, container, false)
        initViews()
        setupObservers()
        setupListeners()
        // The collector is launched in the view's scope, so it ends with the view, but it restarts
        // on the fragment's own STARTED state; each emission goes to ConnectionStatusCollector
        // kind 0.
        viewLifecycleOwner.lifecycleScope.launch {
            this@BaseFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().state.collect(ConnectionStatusCollector(this@BaseFragment, 0))
            }
        }
        getViewModel().viewModelScope.launch { }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    open fun onReturn() {}

    override fun onResume() {
        super.onResume()
        // Example: the first display resumes with no callback, while navigating away and coming
        // back resumes again and calls onReturn.
        if (first) first = false else onReturn()
    }

    /**
     * Style 0 shows all bars and keeps them shown after a swipe. Style 1 hides all bars, 2 only
     * the status bar and 3 only the navigation bar, and any other value acts like 1; these use
     * transient swipe behaviour.
     */
    fun setSystemBarsStyle(style: Int) {
        val window = activity?.window ?: return
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior =
            if (style == 0) WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
            else WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        when (style) {
            0 -> controller.show(WindowInsetsCompat.Type.systemBars())
            1 -> controller.hide(WindowInsetsCompat.Type.systemBars())
            2 -> controller.hide(WindowInsetsCompat.Type.statusBars())
            3 -> controller.hide(WindowInsetsCompat.Type.navigationBars())
            else -> controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    open fun checkRootActivity() {
        // Look for the nearest destination below the current one that is not a graph
        val id = try {
            NavHostFragment.findNavController(this)
                .previousBackStackEntry
                ?.destination
                ?.id
        } catch (e: Exception) {
            // findNavController throws when the fragment is outside a navigation host, and that
            // case counts as having no previous entry.
            null
        }

        // With no entry below, this activity and those beneath it in the task with the same
        // affinity are finished.
        if (id == null) {
            requireActivity().finishAffinity()
            return
        }
        ViewExtensions.navigateUp(this)
    }
}
