/*
 * Holds one game's score payload, deserialized by Gson, and turns it into a LiveGameDataModel for
 * a schedule or live game row. The game's status is worked out from liveScore for each sport type,
 * and toLiveGameDataModel builds on it. It combines that status with the home/away check and the
 * available URLs to choose the row's buttons, button labels and team slots. writeToParcel writes
 * the fields in declaration order, putting an int presence flag before each nullable object or
 * Boolean, and Creator must read them back in exactly that order.
 */
package com.evdera.sportsCore.data.dataModel.game

import android.os.Parcel
import android.os.Parcelable
import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButton
import com.evdera.sportsCore.ui.scheduleButton.VstScheduleButtonType
import com.evdera.sportsCore.utils.designSystem.components.game.GameRowMode
import com.evdera.sportsCore.utils.extensions.parseNhlGameStatus
import com.evdera.sportsCore.utils.extensions.parseTimeRemainingToInt
import com.evdera.sportscore.R
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.configTimezoneOrDefault
import com.lanmefen.widgetFoundation.extensions.displayDateWith
import com.lanmefen.widgetFoundation.extensions.getDayKey
import com.lanmefen.widgetFoundation.extensions.timeRemaining
import com.lanmefen.widgetFoundation.extensions.toCalendar
import com.lanmefen.widgetFoundation.extensions.toDate
import com.lanmefen.widgetFoundation.extensions.toOrdinal
import com.lanmefen.widgetFoundation.models.enums.ButtonType
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class GameScoreResponse(
		val bgImage: String? = null,
		@SerializedName("broadcastPartners")
		val broadcastPartners: String? = null,
		@SerializedName("gameDateTime")
		val gameDateTime: String? = null,
		@SerializedName("gameId")
		val gameId: String? = null,
		@SerializedName("homeAwayGame")
		val homeAwayGame: String? = null,
		@SerializedName("homeClub")
		val homeClub: Club? = null,
		@SerializedName("listenLive")
		val listenLive: String? = null,
		@SerializedName("liveScore")
		var liveScore: GameScore? = null,
		@SerializedName("matchCenterUrl")
		val matchCenterUrl: String? = null,
		@SerializedName("messageQueueTopicPath")
		val messageQueueTopicPath: String? = null,
		@SerializedName("stadiumInfo")
		val stadiumInfo: String? = null,
		@SerializedName("success")
		val success: Boolean? = null,
		@SerializedName("ticketMasterUrl")
		val ticketMasterUrl: String? = null,
		@SerializedName("visitClub")
		val visitClub: Club? = null,
) : Parcelable {

	/**
	 * Tries the three patterns in turn, and a later pattern is used only when the earlier ones
	 * give null; the result is null when gameDateTime is null or matches no pattern.
	 */
	fun getStarDate(): Date? {
		return gameDateTime?.toDate("MM/dd/yyyy HH:mm:ss")
			?: gameDateTime?.toDate("yyyy-MM-d HH:mm:ss.S")
			?: gameDateTime?.toDate("yyyy-MM-d HH:mm:ss")
	}

	/**
	 * NHL games have 3 regular periods and other sports have 4. A missing or non-numeric
	 * quarterNumber becomes -1 and gives "". For NHL, period 4 gives "OT1" whether or not there is
	 * a shootout; with a shootout, period 5 or later gives "SO", and without one, period 5 gives
	 * "OT2". For other sports, quarter 6 gives "2OT".
	 */
	fun formatQuarterNumber(sportType: SportType?, hasShootout: Boolean): String {
		val maxRegularQuarter = if (sportType == SportType.NHL) 3 else 4
		val currentQuarter = liveScore?.quarterNumber?.toIntOrNull() ?: -1

		return if (sportType == SportType.NHL) {
			when {
				currentQuarter < 0 -> ""
				currentQuarter <= maxRegularQuarter -> currentQuarter.toOrdinal().uppercase()
				hasShootout && currentQuarter == maxRegularQuarter + 1 -> "OT1"
				hasShootout -> "SO"
				currentQuarter > maxRegularQuarter -> "OT${currentQuarter - 3}"
				else -> currentQuarter.toOrdinal().uppercase()
			}
		} else {
			when {
				currentQuarter < 0 -> ""
				currentQuarter > maxRegularQuarter -> "${currentQuarter - maxRegularQuarter}OT"
				else -> currentQuarter.toOrdinal().uppercase()
			}
		}
	}

	/**
	 * True when homeAwayGame is "home" in any letter case, or when the home club's abbreviation
	 * matches the app team's abbreviation, also ignoring case; a null homeAwayGame alone gives
	 * false.
	 */
	fun isHomeGame(appTeamAbbrev: String? = WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.teamAbbrev ?: ""): Boolean {
		return homeAwayGame.equals("home", true)
			|| homeClub?.teamAbbr?.equals(appTeamAbbrev, true) == true
	}

	fun getScheduleDateTime(pattern: String = "E, MMM d | hh:mma z"): String {
		return getStarDate()?.displayDateWith(pattern) ?: ""
	}

	/**
	 * NHL status comes only from parsing the status text. For other sports the checks run in
	 * order, so an ended game reports Final even if it also counts as started, and Halftime is
	 * reached only when hasGameStarted is false.
	 */
	fun gameStatus(sportType: SportType? = WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.sportType): GameStatus {
		return if (sportType == SportType.NHL)
			liveScore?.gameStatusText?.parseNhlGameStatus() ?: GameStatus.NotStarted
		else
			if (liveScore?.hasGameEnded(sportType) == true) GameStatus.Final
			else if (hasGameStarted(sportType)) GameStatus.Started
			else if (liveScore?.isHalfTime() == true) GameStatus.Halftime
			else GameStatus.NotStarted
	}

	fun generateStatus(
		sportType: SportType?,
		lowercase: Boolean = false,
		hasShootout: Boolean = false,
	): String {
		// NHL and MLS are handed off before the generic checks, so the FINAL/HALFTIME wording
		// below never applies to them.
		return when {
			sportType == SportType.NHL -> generateGameStatusForNhl(hasShootout)

			sportType == SportType.MLS -> generateGameStatusForMls()

			liveScore?.hasGameEnded(sportType) == true -> "FINAL"

			liveScore?.isHalfTime() == true -> "HALFTIME"

			liveScore?.isEndOfQuarter() == true -> liveScore?.gameStatusText?.uppercase() ?: ""

			// Blank parts are dropped before joining, so "5:32" with quarter 2 gives "5:32 | 2ND",
			// and a missing time gives just "2ND"; the lowercase flag affects only this branch.
			sportType == SportType.CFL || sportType == SportType.NBA ->
				listOf(liveScore?.timeRemaining ?: "", formatQuarterNumber(sportType, hasShootout))
					.asSequence()
					.filter { it.isNotBlank() }
					.joinToString(" | ")
					.run {
						when {
							lowercase -> lowercase()
							else -> this
						}
					}

			else -> liveScore?.timeRemaining?.run { "$this'" } ?: ""
		}
	}

	/**
	 * Checks run in order. A clock that parses to 0 becomes the period followed by "End", for
	 * example "3RD End"; otherwise the result is the time and period, for example "12:04 | 2ND".
	 */
	fun generateGameStatusForNhl(hasShootout: Boolean = false) = when {
		liveScore?.hasGameEnded(SportType.NHL) == true -> "Final"
		liveScore?.isHalfTime() == true -> "Halftime"
		liveScore?.isEndOfQuarter() == true -> liveScore?.gameStatusText?.uppercase() ?: ""
		liveScore?.timeRemaining?.parseTimeRemainingToInt() == 0 -> listOf(
			formatQuarterNumber(SportType.NHL, hasShootout),
			"End",
		)
			.asSequence()
			.filter { it.isNotBlank() }
			.joinToString(" ")
		else -> listOf(liveScore?.timeRemaining ?: "", formatQuarterNumber(SportType.NHL, hasShootout))
			.asSequence()
			.filter { it.isNotBlank() }
			.joinToString(" | ")
	}

	/**
	 * Unlike the NHL path, the end-of-period status text is returned without uppercasing, and a
	 * running clock of 67 shows as "67'".
	 */
	fun generateGameStatusForMls() = when {
		liveScore?.hasGameEnded(SportType.MLS) == true -> "Final"
		liveScore?.isHalfTime() == true -> "Halftime"
		liveScore?.gameStatusText.equals("HalfExtra", true) -> "Et Halftime"
		liveScore?.gameStatusText.equals("Penalty", true) -> "Penalty"
		liveScore?.isEndOfQuarter() == true -> liveScore?.gameStatusText ?: ""
		else -> liveScore?.timeRemaining?.run { "$this'" } ?: ""
	}

	private fun hasGameStarted(sportType: SportType?): Boolean = liveScore?.hasGameStarted(sportType) == true

	fun toLiveGameDataModel(sponsor: MenuItem?, app: AppConfiguration.SportApp?, game: GameDataModel? = null, datePatternToDisplay: String = "E, MMM d | hh:mma z"): LiveGameDataModel {
		// For these leagues the visiting team takes the home slot in the row
		val isCanadianSport = app?.sportType == SportType.CFL || app?.sportType == SportType.NBA || app?.sportType == SportType.NHL
		val isHomeGame = isHomeGame(app?.teamAbbrev)
		// A non-blank ticketMasterUrl on this response takes priority over the ticket URL of the
		// passed game.
		val liveGameTicketUrl = if (ticketMasterUrl.orEmpty().isNotBlank()) ticketMasterUrl else game?.ticketsUrl
		// NBA takes the parking URL from the app configuration; every other sport reuses a
		// non-blank ticketMasterUrl before falling back to the game's parking URL.
		val liveGameBuyParkingUrl = when (app?.sportType) {
			SportType.NBA -> app?.buyParkingUrl
			else -> when {
				ticketMasterUrl.orEmpty().isNotBlank() -> ticketMasterUrl
				else -> game?.parkingUrl
			}
		}
		// This value ends up as previewUrl of the resulting game model.
		val liveGameTuneInUrl = when (app?.sportType) {
			SportType.NBA -> app.tuneInUrl.orEmpty()
			else -> matchCenterUrl.orEmpty()
		}

		// Each purchase action requires that the game has not started, that its URL is non-blank,
		// and that this is a home game.
		val isBuyTicketsActionAvailable = gameStatus(app?.sportType) == GameStatus.NotStarted
			&& liveGameTicketUrl.orEmpty().isNotBlank() && isHomeGame

		val isBuyParkingActionAvailable = gameStatus(app?.sportType) == GameStatus.NotStarted
			&& app?.buyParkingUrl.orEmpty().isNotBlank() && isHomeGame

		val isBuyPremiumActionAvailable = gameStatus(app?.sportType) == GameStatus.NotStarted
			&& game?.premiumUrl.orEmpty().isNotBlank() && isHomeGame

		// Tune-in is offered only for NBA away games that have not started.
		val isTuneInActionAvailable = app?.sportType == SportType.NBA && gameStatus(app.sportType) == GameStatus.NotStarted
			&& app.tuneInUrl.orEmpty().isNotBlank() && !isHomeGame

		// Preview is never offered for NBA or MLS, and it needs a non-blank match center URL and a
		// home game that has not started.
		val isPreviewActionAvailable = app?.sportType != SportType.NBA &&
			app?.sportType != SportType.MLS &&
			gameStatus(app?.sportType) == GameStatus.NotStarted &&
			matchCenterUrl.orEmpty().isNotBlank() &&
			isHomeGame

		// Buttons are added in a fixed order: tickets, parking, the live stats or game tracker
		// button (only once the game is no longer NotStarted), preview (shown as game tracker for
		// CFL), then tune-in.
		val actionToButtons = mutableListOf<VstScheduleButton>().apply {
			if (isBuyTicketsActionAvailable) add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.BuyTickets))
			if (isBuyParkingActionAvailable) add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.BuyParking))
			if (gameStatus(app?.sportType) != GameStatus.NotStarted) add(VstScheduleButton(ButtonType.Solid, if (app?.sportType == SportType.NHL) VstScheduleButtonType.GameTracker else VstScheduleButtonType.LiveStats))
			if (isPreviewActionAvailable) add(VstScheduleButton(ButtonType.Solid, if (app?.sportType == SportType.CFL) VstScheduleButtonType.GameTracker else VstScheduleButtonType.Preview))
			if (isTuneInActionAvailable) add(VstScheduleButton(ButtonType.Solid, VstScheduleButtonType.TuneIn))
		}.mapIndexed { index, button ->
			if (index % 2 == 0) {
				button.copy(type = ButtonType.Solid)
			} else {
				button.copy(type = ButtonType.Stroked)
			}
		}

		// After kickoff the only label is Live Stats; before kickoff the labels follow the
		// available purchase actions in tickets, parking, premium order.
		val promotedTextToDisplay = mutableListOf<Int>().apply {
			if (gameStatus(app?.sportType) != GameStatus.NotStarted) {
				add(R.string.core_Live_Stats)
			} else {
				if (isBuyTicketsActionAvailable) add(R.string.core_Buy_Tickets)
				if (isBuyParkingActionAvailable) add(R.string.core_Buy_Parking)
				if (isBuyPremiumActionAvailable) add(R.string.core_Buy_Premium)
			}
		}

		// For CFL, NBA and NHL, team1 gets the home club and team2 the visitor; for other sports
		// team1 is the visitor and team2 the home club. The time remaining is measured against the
		// start date, or against the current time when no date parses.
		return LiveGameDataModel(
			gameId = gameId,
			timeRemaining = Date().timeRemaining(getStarDate() ?: Date()),
			dateTime = getScheduleDateTime(datePatternToDisplay),
			team2Score = if (isCanadianSport) liveScore?.awayScore else liveScore?.homeScore,
			team1Score = if (isCanadianSport) liveScore?.homeScore else liveScore?.awayScore,
			team2LogoUrl = if (isCanadianSport) visitClub?.teamLogo else homeClub?.teamLogo,
			team1LogoUrl = if (isCanadianSport) homeClub?.teamLogo else visitClub?.teamLogo,
			isHomeGame = isHomeGame,
			gameStatus = gameStatus(app?.sportType),
			sponsor = sponsor,
			broadcast = broadcastPartners.orEmpty().ifBlank { game?.broadcast }.orEmpty(),
			gameTimeStatus = generateStatus(sportType = app?.sportType, hasShootout = liveScore?.hasShootout() ?: false),
			statusLabel = generateLabel(app),
			dayKey = getDayKey(),
			buttons = actionToButtons,
			game = game?.copy(
				id = gameId.orEmpty(),
				ticketsUrl = liveGameTicketUrl.orEmpty(),
				parkingUrl = liveGameBuyParkingUrl.orEmpty(),
				previewUrl = liveGameTuneInUrl.orEmpty(),
				dateTime = getStarDate()?.displayDateWith(pattern = "MMMM d |  hh:mma z", timezone = configTimezoneOrDefault).orEmpty(),
				homeTeamName = (if (isCanadianSport) visitClub?.teamAbbr else homeClub?.teamAbbr).orEmpty(),
				visitTeamName = (if (isCanadianSport) homeClub?.teamAbbr else visitClub?.teamAbbr).orEmpty(),
				startDate = getStarDate(),
			) ?: GameDataModel(
				id = gameId.orEmpty(),
				previewUrl = liveGameTuneInUrl.orEmpty(),
				homeTeamName = (if (isCanadianSport) visitClub?.teamAbbr else homeClub?.teamAbbr).orEmpty(),
				visitTeamName = (if (isCanadianSport) homeClub?.teamAbbr else visitClub?.teamAbbr).orEmpty(),
				ticketsUrl = liveGameTicketUrl.orEmpty(),
				parkingUrl = liveGameBuyParkingUrl.orEmpty(),
				dateTime = getStarDate()?.displayDateWith(pattern = "MMMM d |  hh:mma z", timezone = configTimezoneOrDefault).orEmpty(),
				startDate = getStarDate(),
			),
			playoffsExtraLabel = liveScore?.playoffsSeries?.fullStatus.orEmpty(),
			mode = if(gameStatus(app?.sportType) == GameStatus.NotStarted) GameRowMode.Upcoming else GameRowMode.Live,
			buttonLabelsRes = promotedTextToDisplay,
			gameSymbol = "vs",
		)
	}

	/**
	 * A missing or unparsable start date gives a day key of 0.
	 */
	private fun getDayKey(): Long = getStarDate()?.toCalendar()?.getDayKey() ?: 0

	/**
	 * "LIVE" is shown for every status except Final and NotStarted.
	 */
	private fun generateLabel(app: AppConfiguration.SportApp?) = when (gameStatus(app?.sportType)) {
		GameStatus.Final, GameStatus.NotStarted -> ""
		else -> "LIVE"
	}

	override fun describeContents() = 0

	/**
	 * The write order and presence flags form the layout that Creator.createFromParcel depends on;
	 * adding, removing or reordering a write without matching the reads shifts every later field.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(bgImage)
		writeString(broadcastPartners)
		writeString(gameDateTime)
		writeString(gameId)
		writeString(homeAwayGame)
		if (homeClub == null) {
			writeInt(0)
		} else {
			writeInt(1)
			homeClub.writeToParcel(this, flags)
		}
		writeString(listenLive)
		if (liveScore == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// liveScore is a var, so Kotlin cannot smart-cast it after the null check and the
			// non-null assertion is needed.
			liveScore!!.writeToParcel(this, flags)
		}
		writeString(matchCenterUrl)
		writeString(messageQueueTopicPath)
		writeString(stadiumInfo)
		if (success == null) {
			writeInt(0)
		} else {
			writeInt(1)
			// A Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
			writeInt(if (success) 1 else 0)
		}
		writeString(ticketMasterUrl)
		if (visitClub == null) {
			writeInt(0)
		} else {
			writeInt(1)
			visitClub.writeToParcel(this, flags)
		}
	}

	class Creator : Parcelable.Creator<GameScoreResponse> {
		/**
		 * Arguments are positional and follow the constructor order, so each read must match
		 * writeToParcel. Each nullable object reads its presence flag first, and only a non-zero
		 * flag leads to a nested read.
		 */
		override fun createFromParcel(parcel: Parcel): GameScoreResponse =
			GameScoreResponse(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcelableCreator<Club>().createFromParcel(parcel),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcelableCreator<GameScore>().createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcelableCreator<Club>().createFromParcel(parcel)
			)

		override fun newArray(size: Int): Array<GameScoreResponse?> = arrayOfNulls(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<GameScoreResponse> = Creator()
	}
}
