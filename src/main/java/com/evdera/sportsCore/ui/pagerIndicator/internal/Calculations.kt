package com.evdera.sportsCore.ui.pagerIndicator.internal

/**
 * Returns the inclusive page range covered by dotCount dots around currentPage, clamped at the
 * page ends. For example, with dotCount 5 and pageCount 10, page 1 gives 0..4, and page 8 gives
 * (8+2, capped at 9) - 4, which is 5..9.
 */
internal fun calculateVisibleDotIndices(dotCount: Int, currentPage: Int, pageCount: Int): Pair<Int, Int> {
    val lastIndex = dotCount - 1
    val startIndex = if(currentPage < pageCount / 2) {
        (currentPage - dotCount / 2).coerceAtLeast(0)
    } else {
        (currentPage + dotCount / 2).coerceAtMost(pageCount - 1) - lastIndex
    }
    val endIndex = startIndex + lastIndex
    return startIndex to endIndex
}

internal fun calculateTargetDotSizeForPage(dotIndex: Int, currentPage: Int, pageCount: Int, dotCount: Int): DotState {
    val normalDotCount = dotCount / 2
    val (minSmallIndex, maxSmallIndex) = calculateVisibleDotIndices(dotCount, currentPage, pageCount)

    // Branch order matters: Selected is checked first, and SmallEdge applies only after every
    // Normal rule has declined the dot.
    return when {
        // 현재 활성화 된 페이지
        currentPage == dotIndex -> DotState.Selected

        // 인덱스 차이가 전체 Normal 도트 개수 (Selected 도트 제외) 안에 들어가면 Normal
        currentPage - dotIndex in -(normalDotCount - 1) until normalDotCount -> DotState.Normal

        // 현재 페이지가 전체 페이지 범위의 양 끝에 가까운 경우, 끝 쪽 도트들은 Normal
        currentPage + normalDotCount >= pageCount && dotIndex > currentPage - (dotCount - (pageCount - currentPage - 1) - 1) -> DotState.Normal
        currentPage - normalDotCount <= 0 && dotIndex < currentPage + (dotCount - currentPage - 1) -> DotState.Normal
        currentPage + normalDotCount == dotIndex && dotIndex == pageCount - 1 -> DotState.Normal
        // 전달 받은 dotCount 와 실제 페이지개수가 같다면 Selected 도트를 제외한 모든 도트는 Normal
        dotCount == pageCount -> DotState.Normal

        // 인덱스 차이가 보일 수 있는 경계 밖에 있는 도트/페이지 들 중에서 인덱스가 최소 minSmallIndex, 최대 maxSmallIndex 이내에 있다면 SmallEdge
        dotIndex in minSmallIndex..maxSmallIndex -> DotState.SmallEdge

        // 보이지 않아야 하는 경계 밖에 있기 때문에
        else -> DotState.Invisible
    }
}
