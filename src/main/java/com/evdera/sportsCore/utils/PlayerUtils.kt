package com.evdera.sportsCore.utils

object PlayerUtils {

    /**
     * Formats a full name into a shortened format: `F. Last`
     *
     * Example:
     * - ("First", "Last") -> "F. Last"
     *
     * Fallback rules:
     * - If either `firstName` or `lastName` is null or blank, returns a concatenation of available non-blank parts separated by space.
     *
     * @param firstName Player's first name
     * @param lastName Player's last name
     * @return Short-form name (e.g., "F. Last")
     */
    fun formatFullNameToShort(firstName: String?, lastName: String?): String {
        val isFirstNullOrEmpty = firstName.isNullOrBlank()
        val isLastNullOrEmpty = lastName.isNullOrBlank()

        return if (!isFirstNullOrEmpty && !isLastNullOrEmpty) {
            // Each space-separated part of the first name gives its first character, joined by
            // dots: ("Mary Ann", "Smith") -> "M.A. Smith".
            val firstInitial = firstName.split(" ")
                .joinToString(separator = ".") { part -> part.take(1) }
            "$firstInitial. $lastName"
        } else {
            // With one part blank, the other is returned as given; both blank gives "".
            listOfNotNull(firstName, lastName)
                .filter { it.isNotBlank() }
                .joinToString(" ")
        }
    }

    /**
     * Formats a full name into a shortened format: `F. Last`
     *
     * Example:
     * - "First Last" -> "F. Last"
     * - "Last" -> "Last"
     *
     * Fallback rules:
     * - If name is null or blank -> returns empty string
     * - If only one word is present -> returns the trimmed single word
     *
     * @param name Full player name possibly with multiple words
     * @return Shortened format as "F. LastWord"
     */
    fun formatFullNameToShort(name: String?): String {
        // Any whitespace splits words and blank pieces are dropped, so "Mary  Ann Smith" gives
        // [Mary, Ann, Smith].
        val nameParts = name
            ?.trim()
            ?.replace("\\s".toRegex(), "::")
            ?.split("::").orEmpty()
            .filter { it.isNotBlank() }

        if (nameParts.size <= 1) return name?.trim().orEmpty()

        // All words but the last become initials: "Mary Ann Smith" -> "M.A. Smith".
        val fisrtName = nameParts
            .dropLast(1)
            .joinToString(".") { part -> part.take(1) }
        val lastName = nameParts.lastOrNull().orEmpty()
        return "$fisrtName. $lastName"
    }

}
