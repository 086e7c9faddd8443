/*
 * A process-wide singleton holding one mutable flag that starts as false.
 */
package com.lanmefen.widgetFramework.useCases.splash

object Test {
    var showExpire = false
}
