package password

import android.text.Editable
import android.text.TextWatcher
import app.databinding.ResetPasswordBinding

/**
 * Clears the new password screen's error mark from a field once it is edited: [kind] 0 the
 * password, 1 the repeated password.
 */
class PasswordTextWatcher(private val binding: ResetPasswordBinding, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val layout = if (kind == 0) binding.tilPassword else binding.tilPassword1
        layout.background = null
        layout.error = null
    }
}
