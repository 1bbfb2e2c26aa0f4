package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.signin_fragment

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.utils.ViewUtils

/** The pages the sign-in and sign-up screens link to (the same ones settings opens). */
const val privacyPolicyLink = "https://www.shieldproxy.example/privacypolicy"
const val termsAndConditionLink = "https://www.shieldproxy.example/terms-and-conditions"

/** Opens [url] in the browser; a link without a page ("") opens nothing. */
fun Fragment.loadInBrowser(url: String) {
    val context = context ?: return
    if (url.isNotEmpty()) ViewUtils.openUrl(context, url)
}

/**
 * Makes each key of [linkSegments] found in [textView]'s text a link in [linkColor], the rest of
 * the text in [normalColor]. A tap on a link runs [onLinkClick] with its url (by default opens it).
 */
fun Fragment.setupClickableTextSegments(
    textView: TextView,
    linkSegments: Map<String, String>,
    linkColor: Int,
    normalColor: Int,
    onLinkClick: (String) -> Unit = { loadInBrowser(it) },
) {
    val text = SpannableString(textView.text)
    text.setSpan(ForegroundColorSpan(normalColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    for ((segment, url) in linkSegments) {
        val start = text.indexOf(segment)
        if (start < 0) continue
        val link = object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClick(url)

            override fun updateDrawState(paint: TextPaint) {
                paint.color = linkColor
                paint.isUnderlineText = true
            }
        }
        text.setSpan(link, start, start + segment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = text
    textView.movementMethod = LinkMovementMethod.getInstance()
}
