package com.alnovex.emvenue.model;

/**
 * The states of a game, in the order of the emvenue_livescore_custom_statusupdate texts.
 */
public enum GameStatus {
    PreMatch,
    FirstHalf,
    SecondHalf,
    ExtraFirstHalf,
    ExtraSecondHalf,
    ShootOut,
    HalfTime,
    FullTime90,
    ExtraHalfTime,
    FullTimePens,
    FullTime,
    Abandoned,
    Postponed
}
