package com.lanmefen.utils.utils

// Unwrap null objects to non-null in the handler block.
// Takes any number of optional values; the block runs only if none of them is null.
// eg: multiLet(varA, varB) { list -> // Additional code with the non-null values }
fun <T:Any,R> multiLet(vararg options:T?, block:(List<T>)->R)
{
    options.forEach {
        it?: return // early exit & does nothing,if any one of the option is null, will not execute block() below
    }
    block(options.filterNotNull())
}

/**
 * Runs block only when both values are non-null; otherwise returns null, which callers cannot tell
 * apart from block returning null.
 */
fun <T1, T2, R> pairLet(first: T1?, second: T2?, block: (T1, T2) -> R): R? {
    return when {
        first != null && second != null -> block(first, second)
        else -> null
    }
}

fun throwEx(){
}
