/*
 * Holds seventeen fixed composable lambdas that each draw one Text showing a typography style's
 * name in that same style from TypographyTokens, so a lazy list can preview every style as its own
 * row. The entries run from the display styles through heading, title, label and body to caption,
 * with the larger sizes first in each group.
 */
package com.dranotix.core.ui.sdk.typography.sample

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dranotix.core.ui.sdk.typography.TypographyTokens

/**
 * Vals in an object are set up once, so every caller gets the same lambda instance instead of
 * building a new one each time.
 */
object ComposableSingletons {
  /**
   * The LazyItemScope receiver means these lambdas can only be called as item content inside a
   * lazy list, such as an item block of a LazyColumn.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = { Text("Display XLarge", style = TypographyTokens.displayXLarge)
      }
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = { Text("Display Large", style = TypographyTokens.displayLarge)
      }
  internal val lambda_3: @Composable LazyItemScope.() -> Unit = { Text("Display Medium", style = TypographyTokens.displayMedium)
      }
  internal val lambda_4: @Composable LazyItemScope.() -> Unit = { Text("Display Small", style = TypographyTokens.displaySmall)
      }
  internal val lambda_5: @Composable LazyItemScope.() -> Unit = { Text("Display XSmall", style = TypographyTokens.displayXSmall)
      }
  internal val lambda_6: @Composable LazyItemScope.() -> Unit = { Text("Heading Medium", style = TypographyTokens.headingMedium)
      }
  internal val lambda_7: @Composable LazyItemScope.() -> Unit = { Text("Heading Small", style = TypographyTokens.headingSmall)
      }
  internal val lambda_8: @Composable LazyItemScope.() -> Unit = { Text("Title Large", style = TypographyTokens.titleLarge)
      }
  internal val lambda_9: @Composable LazyItemScope.() -> Unit = { Text("Title Medium", style = TypographyTokens.titleMedium)
      }
  internal val lambda_10: @Composable LazyItemScope.() -> Unit = { Text("Title Small", style = TypographyTokens.titleSmall)
      }
  internal val lambda_11: @Composable LazyItemScope.() -> Unit = { Text("Label Large", style = TypographyTokens.labelLarge)
      }
  internal val lambda_12: @Composable LazyItemScope.() -> Unit = { Text("Label Medium", style = TypographyTokens.labelMedium)
      }
  internal val lambda_13: @Composable LazyItemScope.() -> Unit = { Text("Label Small", style = TypographyTokens.labelSmall)
      }
  internal val lambda_14: @Composable LazyItemScope.() -> Unit = { Text("Body Medium", style = TypographyTokens.bodyMedium)
      }
  internal val lambda_15: @Composable LazyItemScope.() -> Unit = { Text("Body Small", style = TypographyTokens.bodySmall)
      }
  internal val lambda_16: @Composable LazyItemScope.() -> Unit = { Text("Caption Medium", style = TypographyTokens.captionMedium)
      }
  /**
   * This is the last entry and the smallest caption style shown.
   */
  internal val lambda_17: @Composable LazyItemScope.() -> Unit = { Text("Caption Small", style = TypographyTokens.captionSmall)
      }
}
