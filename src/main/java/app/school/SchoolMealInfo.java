/*
 * Holds display data for a school meal item: a title, a scale, two resource ids, four optional
 * offsets and an optional extra value. The three constructors build on one another. Each one sets
 * the base fields first, then adds offsets, then the extra value. Two flags record whether the
 * optional parts were supplied, because the plain values cannot tell an unset value from a real
 * zero.
 */
package app.school;

public class SchoolMealInfo
{

    /**
     * All four offsets stay 0 until setOffsets runs; use hasOffsets to tell "not given" from a
     * real 0.
     */
    private int topOffset = 0;
    private int leftOffset = 0;
    private int bottomOffset = 0;
    private int rightOffset = 0;
    private int extraValue;
    private int primaryId;
    private int secondaryId;
    private String title;
    private float scale;

    /**
     * Both flags only turn true through their setters and are never reset to false.
     */
    private boolean hasExtraValue = false;
    private boolean hasOffsets = false;

    /**
     * Leaves both flags false, so the offsets read 0 and the extra value reads 0.
     */
    public SchoolMealInfo(String title, float scale, int resId1, int resId2)
    {
        setBaseFields(title, scale, resId1, resId2);
    }

    public SchoolMealInfo(String title, float scale, int resId1, int resId2, int top, int left, int bottom, int right)
    {
        setBaseFields(title, scale, resId1, resId2);
        setOffsets(top, left, bottom, right);
    }

    /**
     * Sets both optional parts, so both hasOffsets and hasExtraValue return true.
     */
    public SchoolMealInfo(String title, float scale, int resId1, int resId2, int extraValue, int top, int left, int bottom, int right)
    {
        setBaseFields(title, scale, resId1, resId2);
        setOffsets(top, left, bottom, right);
        setExtraValue(extraValue);
    }

    public int getBottomOffset()
    {
        return bottomOffset;
    }

    public int getExtraValue()
    {
        return extraValue;
    }

    public int getLeftOffset()
    {
        return leftOffset;
    }

    public int getPrimaryId()
    {
        return primaryId;
    }

    public int getRightOffset()
    {
        return rightOffset;
    }

    public int getSecondaryId()
    {
        return secondaryId;
    }

    public float getScale()
    {
        return scale;
    }

    public String getTitle()
    {
        return title;
    }

    public int getTopOffset()
    {
        return topOffset;
    }

    public boolean hasExtraValue()
    {
        return hasExtraValue;
    }

    public boolean hasOffsets()
    {
        return hasOffsets;
    }

    /**
     * Public, so it can overwrite the title, scale and ids after construction without touching the
     * optional parts.
     */
    public void setBaseFields(String title, float scale, int resId1, int resId2)
    {
        this.title = title;
        this.scale = scale;
        primaryId = resId1;
        secondaryId = resId2;
    }

    /**
     * Marks the extra value as present even when it is 0.
     */
    public void setExtraValue(int value)
    {
        hasExtraValue = true;
        extraValue = value;
    }

    /**
     * Sets all four sides at once; there is no way to set one side alone and mark it as given.
     */
    public void setOffsets(int top, int left, int bottom, int right)
    {
        hasOffsets = true;
        topOffset = top;
        leftOffset = left;
        bottomOffset = bottom;
        rightOffset = right;
    }
}
