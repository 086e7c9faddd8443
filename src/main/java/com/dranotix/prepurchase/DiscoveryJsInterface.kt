package com.dranotix.prepurchase

/** The object the discovery pages call into, added to the web view under the view model's javascriptInterfaceName. */
class DiscoveryJsInterface
