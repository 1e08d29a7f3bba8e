package com.skt.lib_commonmodule.ui.report.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.chart.BarGraphData
import app.chart.BarPaint
import app.chart.BarYAxisData
import app.chart.BarYAxisLabelColor
import app.chart.GuideLineData
import app.chart.GuideLineDrawInfo

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener

import report2.ValueFormatter

/**
 * 사용자용 그래프 출력 화면 (배경 격자 좌표 숫자 표시 및 그래프 포인트 형식의 이동을 통한 출력)
 * * 그래프 데이터의 입력
 * * Y 축 보정등을 위한 설정
 * * 출력용 설정
 *
 * * 사용자 그래프 포인트 눌림을 위한 설정
 * - 그려진 그래프의 선택과 클릭을 위한 정보를 추가적으로 저장한다.
 */
class BarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Y 축 라인 그리기를 위한 설정
     */
    private var lineColor = Color.GRAY

    /**#############################################################################################
     * 그래프의 폰트 설정
     */
    private var labelFont: Typeface? = null

    /**
     * 그래프의 도섬의 중심 및 해당 포인트에 대한 설정을 제공하기 위한 설정을 정의한다.
     */
    private var xAxisLabelSize = 0f
    private var xAxisLabelColor = Color.GRAY

    private var xAxisLabelHighlightFont: Typeface? = null
    private var xAxisLabelHighlightColor = Color.GRAY
    private var xAxisDividerHeight = 0f

    /**#############################################################################################
     * 클릭의 효과
     */
    private var graphClickListener: OnBarClickListener? = null


    /**
     * 강조 표시할 X 축 위치
     * @param position
     */
    private val highlightPositions = ArrayList<Int>()
    /**
     * This replaces any earlier highlight, so only one X position is highlighted at a time.
     */
    fun setXAxisHighlightPos(position: Int) {
        highlightPositions.clear()
        highlightPositions.add(position)
    }

    /**#############################################################################################
     * 가이드 라인의 설정
     */
    private var guideShadowRadius = 0f
    private var guideShadowDx = 0f
    private var guideShadowDy = 0f

    private var guideDashOn = 0f
    private var guideDashOff = 0f

    private var guideOverValueOffset = 0f
    private var guideLineColor = 0
    private var guideLabelOffset = 0f

    private var guideLines = ArrayList<GuideLineData>()
    private var guideDrawInfos = ArrayList<GuideLineDrawInfo>()

    //---------------------------------------------------------------------------------------------
    /**
     * 그래프를 위한 지원 설정
     */
    private var graphMaxValue = 0f

    // 그래프 그려지는 크기를 미리 설정한다.
    private var graphLeftOffset = 0f
    private var graphTopOffset = 0f

    // 하단 영역 설정
    private var graphTopPadding = 0f
    private var graphBottomPadding = 0f

    // 그래프의 값 및 라인용 색상 그려지는 넓이를 설정한다.
    private val barColors = ArrayList<BarPaint>()

    // 그래프의 넓이 및 Radius 정보 설정
    private var graphBarRadius = 0f
    private var graphBarWidth = 0f

    // 그래프의 데이터 선택 포인트 및 색상 표시 영역
    private val entries: ArrayList<BarGraphData> = ArrayList()

    private val barRenderer = StackedBarRenderer()
    private val xLabelRenderer = XAxisRenderer()

    /**
     * BAR 그래프 그려지는 위치 영역
     */
    private val graphLeft get() = graphLeftOffset
    /**
     * The top padding is added to the top offset.
     */
    private val graphTop get() = graphTopOffset + graphTopPadding

    /**
     * y_Label 출력 화면
     */
    private val yLabelRenderer = ValueLabelRenderer()
    private var yAxisLabelSize = 0f
    private var yAxisLabelColor = Color.GRAY
    private var yAxisLabelLeftOffset = 0f
    private var yAxisLabelInterval = 0f
    private var yAxisTickStyle = 1
    private var valueFormatter: ValueFormatter? = null

    /**
     * Guide Line 설정 use [LineChartView] class
     */
    private val guideRenderer = LineChartView()

    /**
     * 그래프 데이터 설정
     */
    fun setData(data: ArrayList<BarGraphData>) {
        // The items are copied into an internal list, so adding to or removing from the caller's
        // list later does not change what is drawn.
        with(entries) {
            clear()
            addAll(data)
        }
    }

    /**
     * guideShadow 설정
     */
    fun setGuideShadow(radius: Float, dx: Float, dy: Float) {
        this.guideShadowRadius = radius
        this.guideShadowDx = dx
        this.guideShadowDy = dy
    }

    /**
     * guideDash 설정
     */
    fun setGuideDash(on: Float, off: Float) {
        this.guideDashOn = on
        this.guideDashOff = off
    }

    /**
     * 출력
     *  * Canvas 를 전달 받은 후해당 위치에 그래프를 그려 나간다.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // drawBars runs first because the later steps take their bounds from barRenderer. Guide
        // lines are drawn last, over everything else.
        drawBars(canvas)
        drawXLabels(canvas)
        drawYLabels(canvas)
        drawGuideLines(canvas)
    }


    /**
     * 터치 설정
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Both renderers receive every event. Returning true keeps the whole gesture, so move and
        // up events keep arriving after the down event.
        event?.let {
            barRenderer.onTouchEvent(it)
            xLabelRenderer.onTouchEvent(it)
        }
        return true
    }

    /**
     * 적용
     */
    private fun drawBars(canvas: Canvas) {
        with(barRenderer) {
            setBounds(graphLeft, graphBottomPadding, graphTopOffset, graphTop)


            setColors(barColors)
            setCornerRadius(graphBarRadius)
            setBarWidth(graphBarWidth)

            setMaxValue(graphMaxValue)
            setData(entries)
            setListener(graphClickListener)

            onDraw(canvas)
        }
    }

    /**
     * [valueFormatter] 을 적용하기 위한 출력 변환 수행
     */
    private fun formatValue(limit: String, value: Float): String {
        // Without a formatter, every Y label is an empty string.
        valueFormatter?.formatValue(limit, value)?.let { return it }
        return ""
    }

    /**
     * Guide Line 출력
     */
    private fun drawGuideLines(canvas: Canvas) {
        with(guideRenderer) {
            setBounds(0f, barRenderer.right, barRenderer.top, barRenderer.bottom)

            // 그려지는 최대 값
            maxValue = graphMaxValue

            iconOffset = guideLabelOffset
            iconWidth = guideDashOn
            iconHeight = guideDashOff

            setDashPattern(guideShadowRadius, guideShadowDx, guideShadowDy)
            setIcons(guideDrawInfos)
            setLines(guideLines)

            draw(canvas)
        }
    }

    /**
     * 계산된 레이블 목록을 가져온다.
     */
    private fun getLabels(): ArrayList<String> = entries.map { it.xLabel }.toList().let { ArrayList(it) }

    /**
     * X 축의 Line 을 그려준다.
     */
    private fun drawXLabels(canvas: Canvas) {
        // There is one X label per entry, in entry order, taken from each entry's xLabel.
        with(xLabelRenderer) {
            setBounds(graphLeft, graphBottomPadding, barRenderer.bottom, height.toFloat())
            setLabelOffset(xAxisDividerHeight)

            setMarkerWidth(lineStroke)
            // Line 색상 넘겨받기
            setBaseColor(lineColor)
            setTextColor(xAxisLabelColor)
            setHighlightColor(xAxisLabelHighlightColor)
            setTextSize(xAxisLabelSize)
            setLabels(this@BarChart.getLabels())
            labelFont?.let { setTypeface(it) }
            xAxisLabelHighlightFont?.let { setHighlightTypeface(it) }
            setHighlightIndices(highlightPositions)
            setListener(graphClickListener)

            onDraw(canvas)
        }
    }

    /**
     * Y 축 라벨 및 숫자를 그려준다.
     */
    private fun drawYLabels(canvas: Canvas) {
        // 높이 설정
        with(yLabelRenderer) {
            setBounds(barRenderer.right - lineStroke, width.toFloat(), barRenderer.top, barRenderer.bottom)
            setBackgroundColor(lineColor)
            setBarWidth(lineStroke)

            // The style list is matched by id against the tick types built in buildYLabelTicks.
            setColors(buildXLabelStyles())
            setLabelOffsetX(yAxisLabelLeftOffset)
            setLabelOffsetY(guideOverValueOffset)
            setTextSize(yAxisLabelSize)

            // typeface
            labelFont?.let { setTypeface(it) }

            setMaxValue(graphMaxValue)
            setValues(buildYLabelTicks())

            onDraw(canvas)
        }
    }

    /**
     * Y 축 라벨 스타일에 적용될 정보를 만든다.
     */
    private fun buildXLabelStyles(): ArrayList<BarYAxisLabelColor> {
        val styles = ArrayList<BarYAxisLabelColor>()

        // "normal" must match the type given to regular ticks in buildYLabelTicks, or they lose
        // this colour.
        styles.add(BarYAxisLabelColor("normal", yAxisLabelColor))
        // Each guide draw info adds a colour under its labelId, which guide line ticks refer to.
        guideDrawInfos.map { BarYAxisLabelColor(it.labelId, it.color) }
            .forEach { styles.add(it) }
        return styles
    }

    /**
     * Y 축 라벨 값 목록을 만든다.
     */
    private fun buildYLabelTicks(): ArrayList<BarYAxisData> {
        // An interval of zero or less returns no ticks at all, so guide line labels are dropped as
        // well. This also keeps the loop below from running forever.
        if (yAxisLabelInterval <= 0f) return ArrayList()

        val values = ArrayList<BarYAxisData>()
        var tick = 0f
        // Ticks run from 0 up to graphMaxValue inclusive. For example, max 100 with interval 30
        // gives 0, 30, 60 and 90.
        while (tick <= graphMaxValue) {
            values.add(
                BarYAxisData(
                    "normal", formatValue("normal", tick), tick, yAxisTickStyle
                )
            )
            tick += yAxisLabelInterval
        }

        // Each guide line adds a tick at its own value. Its labelId selects that id's colour and
        // formatting.
        guideLines.forEach {
            val labelId = it.labelId
            values.add(
                BarYAxisData(
                    labelId, formatValue(labelId, it.value), it.value, guideLineColor
                )
            )
        }
        return values
    }

    /**
     * 그래프 영역의 패딩을 설정한다.
     */
    fun setGraphPadding(bottom: Float, top: Float) {
        graphBottomPadding = bottom
        graphTopPadding = top
    }

    /**
     * 그래프의 최대값을 설정한다.
     */
    fun setGraphMaxValue(graphMaxValue: Float) {
        this.graphMaxValue = graphMaxValue
    }

    /**
     * 왼쪽 영역 및 상단 영역 설정
     */
    fun setGraphLeftOffset(graphLeftOffset: Float) {
        this.graphLeftOffset = graphLeftOffset
    }

    fun setGraphTopOffset(graphTopOffset: Float) {
        this.graphTopOffset = graphTopOffset
    }

    /**
     * 설정한 둥근면 설정을 적용한다.
     */
    fun setGraphBarRadius(graphBarRadius: Float) {
        this.graphBarRadius = graphBarRadius
    }

    fun setGraphBarWidth(graphBarWidth: Float) {
        this.graphBarWidth = graphBarWidth
    }

    /**
     * 설정된 글자 폰트를 정의한다.
     */
    fun setLabelFont(labelFont: Typeface) {
        this.labelFont = labelFont
    }

    /**
     * X 축에 대한 라인 컬러를 설정한다.
     */
    fun setLineColor(lineColor: Int) {
        this.lineColor = lineColor
    }

    /**
     * 그려지는 라인 넓이를 정의한다.
     */
    private var lineStroke = 0f
    fun setLineStroke(stroke: Float) {
        lineStroke = stroke
    }

    /**
     * x 축의 레이블 값에 대한 글자 설정을 제공하도록 한다.
     */
    fun setXAxisLabelSize(xAxisLabelSize: Float) {
        this.xAxisLabelSize = xAxisLabelSize
    }

    fun setXAxisLabelColor(xAxisLabelColor: Int) {
        this.xAxisLabelColor = xAxisLabelColor
    }

    fun setXAxisLabelHighlightFont(typeface: Typeface) {
        xAxisLabelHighlightFont = typeface
    }

    fun setXAxisLabelHighlightColor(highlightColor: Int) {
        xAxisLabelHighlightColor = highlightColor
    }


    /**
     * X 축 구분선 높이를 설정한다.
     */
    fun setXAxisDividerHeight(height: Float) {
        xAxisDividerHeight = height
    }

    /**
     * 그래프 포인트 클릭 리스너를 설정한다.
     */
    fun setGraphClickListener(listener: (Int) -> Unit) {
        // This wraps the lambda in OnBarClickListener so the renderers can hand it a bar index.
        graphClickListener = object : OnBarClickListener() {
            override fun onValueClicked(index: Int) {
                listener.invoke(index)
            }
        }
    }

    fun setGuideLineDrawInfo(drawInfos: ArrayList<GuideLineDrawInfo>) {
        guideDrawInfos.clear()
        guideDrawInfos.addAll(drawInfos)
    }

    fun setGuideOverValueOffset(guideOverValueOffset: Float) {
        this.guideOverValueOffset = guideOverValueOffset
        // The same value serves as both the Y label vertical offset and the guide icon offset.
        this.guideLabelOffset = guideOverValueOffset
    }

    fun setGuideLines(lines: ArrayList<GuideLineData>) {
        guideLines.clear()
        guideLines.addAll(lines)
    }

    fun setGraphColors(colors: ArrayList<BarPaint>) {
        barColors.clear()
        barColors.addAll(colors)
    }

    fun setYAxisValueFormatter(formatter: ValueFormatter) {
        valueFormatter = formatter
    }

    /**
     * Y 축에 대한 라벨을 구성한다.
     */
    fun setYAxisLabelColor(yAxisLabelColor: Int) {
        this.yAxisLabelColor = yAxisLabelColor
    }

    fun setYAxisLabelSize(yAxisLabelSize: Float) {
        this.yAxisLabelSize = yAxisLabelSize
    }

    fun setYAxisLabelLeftOffset(leftOffset: Float) {
        yAxisLabelLeftOffset = leftOffset
    }

    fun setYAxisLabelInterval(interval: Float) {
        yAxisLabelInterval = interval
    }

    /**
     * 막대 클릭 시 선택된 값을 전달하는 리스너
     */
    abstract class OnBarClickListener : OnSingleClickListener() {
        abstract fun onValueClicked(value: Int)

        /**
         * This holds the index from dispatchValue until onSingleClick runs, since onSingleClick
         * receives only a view.
         */
        private var pendingValue: Int? = null
        override fun onSingleClick(view: View?) {
            pendingValue?.let { v ->
                onValueClicked(v)
                // The value is cleared after delivery, so a click without a new dispatchValue does
                // nothing.
                pendingValue = null
            }
        }

        fun dispatchValue(value: Int) {
            pendingValue = value
            // The click goes through OnSingleClickListener. If onSingleClick is not reached, the
            // value stays pending until the next dispatchValue replaces it.
            onClick(null)
        }
    }

    //---------------------------------------------------------------------------------------------
}
