package com.alnovex.logging;

public final class R {
  private R() {}
}
