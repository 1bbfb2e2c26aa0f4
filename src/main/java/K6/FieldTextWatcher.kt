package K6

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import C6.FragmentSignUpBinding
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * Clears the sign-up screen's error mark once a field is edited: [kind] 0 the email, 1 the
 * password and 2 the repeated password (both clear the password's mark).
 */
class FieldTextWatcher(private val binding: FragmentSignUpBinding, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind == 0) {
            binding.edtEmail.background = ContextCompat.getDrawable(binding.edtEmail.context, R.drawable.base_edittext_bg)
            binding.edtEmail.error = null
        } else {
            binding.edtPasswordLayout.background = null
            binding.edtPasswordLayout.error = null
        }
    }
}
