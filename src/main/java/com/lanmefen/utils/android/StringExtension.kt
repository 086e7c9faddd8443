/*
 * Adds two helpers to String.Companion. The first turns possibly null HTML text into a Spanned
 * after replacing platform line separators with br tags. The second builds an HTML page whose
 * script posts form fields to a URL and writes the response into the page.
 */
package com.lanmefen.utils.android

import android.text.Html
import android.text.Spanned
import android.text.SpannedString

fun String.Companion.fromHtml(html: String?): Spanned {
    // Null or empty input returns an empty SpannedString without calling Html.fromHtml.
    return if (html.isNullOrEmpty()) {
        SpannedString("")
    } else {
        // HTML would collapse raw line breaks as whitespace, so each separator becomes a br tag,
        // with \n used when the property is unset.
        val lineSeparatorProperty = System.getProperty("line.separator")
        val htmlDescription: Spanned =
            Html.fromHtml(
                html.replace(
                    lineSeparatorProperty ?: "\n",
                    "<br>"
                ),
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
            )
        htmlDescription
    }
}

fun String.Companion.formHtmlContent(baseUrl: String?, contentType: String?, idToken: String?): String {
    // The URL, content type and token are inserted verbatim into both the form and the script. The
    // script sends the form fields URL-encoded, also sets the token as an id_token header, and
    // replaces the document only on status 200.
    return """
            <html>
            <body>
                <form id="myForm" action="$baseUrl" method="POST">
                    <input type="hidden" name="id_token" value="$idToken" />
                    <input type="hidden" name="" value="" />
                    <!-- Add more hidden fields as needed -->
                </form>
            </body>
            <script type="text/javascript">
                var xhr = new XMLHttpRequest();
                xhr.open("POST", "$baseUrl", true);
                xhr.setRequestHeader("Content-Type", "$contentType"); // Set the dynamic Content-Type
                xhr.setRequestHeader("id_token", "$idToken"); // Set the dynamic idToken
                xhr.onreadystatechange = function() {
                    if (xhr.readyState == 4 && xhr.status == 200) {
                        document.write(xhr.responseText); // Load the response into the page
                    }
                };
                // Use URLSearchParams to convert the form data to application/x-www-form-urlencoded format
                xhr.send(new URLSearchParams(new FormData(document.forms['myForm'])).toString());
            </script>
            </html>
        """.trimIndent()
}
