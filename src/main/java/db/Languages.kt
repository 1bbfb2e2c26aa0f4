package db

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.LanguageModel

/**
 * The languages the app offers, and a state check.
 */
object Languages {

    /** Each language by its locale code (Indonesian as "in", as Android names it) and own name. */
    fun getLanguages() = listOf(
        LanguageModel("en", "English"),
        LanguageModel("ar", "العربية"),
        LanguageModel("de", "Deutsch"),
        LanguageModel("es", "Español"),
        LanguageModel("fa", "فارسی"),
        LanguageModel("fr", "Français"),
        LanguageModel("hi", "हिन्दी"),
        LanguageModel("in", "Bahasa Indonesia"),
        LanguageModel("it", "Italiano"),
        LanguageModel("ja", "日本語"),
        LanguageModel("ko", "한국어"),
        LanguageModel("pt", "Português"),
        LanguageModel("ru", "Русский"),
        LanguageModel("tr", "Türkçe"),
        LanguageModel("vi", "Tiếng Việt"),
        LanguageModel("zh", "中文"),
    )

    /** Throws IllegalStateException with [message] when [state] is false. */
    fun checkState(state: Boolean, message: String) {
        check(state) { message }
    }
}

/** A list of the offered languages that the caller may reorder. */
fun languagesModel(): MutableList<LanguageModel> = Languages.getLanguages().toMutableList()
