package language

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.account.CallbackDispatcher
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.LanguageModel

/**
 * The language list: a row per language, the one at [selectedPosition] checked. A tap selects its
 * row (CallbackDispatcher kind 10), which updates [selectedCode] and hands the language to
 * [onLanguageSelected]. [settingsItem] and [dialogItem] keep the list's AdMob and Yandex native ads.
 */
class LanguageAdapter(
    var selectedCode: String,
    private val context: Context,
    val onLanguageSelected: (LanguageModel) -> Unit,
) : RecyclerView.Adapter<LanguageViewHolder>() {

    /** The list shown; the screen may reorder it in place. */
    var languages: List<LanguageModel> = emptyList()
    var selectedPosition = 0
    var settingsItem: Any? = null
    var dialogItem: Any? = null

    fun updateLanguages(list: List<LanguageModel>) {
        languages = list
    }

    override fun getItemCount() = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val button = RadioButton(context)
        button.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return LanguageViewHolder(button)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.button.text = languages[position].name
        holder.button.isChecked = position == selectedPosition
        holder.button.setOnClickListener { CallbackDispatcher(10, this, holder).invoke() }
    }
}

/** A language row. */
class LanguageViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)
