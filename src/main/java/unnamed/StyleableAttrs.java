/*
 * Index constants and attribute id arrays laid out like Android's generated styleable resources.
 * Each Name_attr constant gives a position in the array of the same prefix; when that array is
 * passed to obtainStyledAttributes, the returned TypedArray is read at those same positions.
 */
package unnamed;

public final class StyleableAttrs {
    /**
     * The constants are not listed in index order; PasswordView's nine indexes 0 to 8 pair with
     * the nine entries of the PasswordView array.
     */
    public final static int PasswordView_cols         = 7;
    public final static int PasswordView_horizontalSpacing = 0;
    public final static int PasswordView_maxHScale    = 5;
    public final static int PasswordView_maxHeight    = 3;
    public final static int PasswordView_maxVScale    = 4;
    public final static int PasswordView_maxWidth     = 2;
    public final static int PasswordView_rows         = 6;
    public final static int PasswordView_squareChildren = 8;
    public final static int PasswordView_verticalSpacing = 1;
    /**
     * PatternView's indexes 0 to 2 cover its three-entry array, and ProItemView's 0 to 3 cover its
     * four entries.
     */
    public final static int PatternView_defaultCircleColor = 1;
    public final static int PatternView_gridSize      = 2;
    public final static int PatternView_maxSize       = 0;
    public final static int ProItemView_proDescription = 1;
    public final static int ProItemView_proDescriptionColor = 3;
    public final static int ProItemView_proTitle      = 0;
    public final static int ProItemView_proTitleColor = 2;
    public final static int ProPreference_isPro       = 0;
    public final static int ShimmerView_reflectionColor = 0;
    /**
     * SlidingDrawer's indexes 0 to 6 cover its seven entries, and SlidingUpPanelLayout's 0 to 8
     * cover its nine.
     */
    public final static int SlidingDrawer_allowSingleTap = 3;
    public final static int SlidingDrawer_animateOnClick = 4;
    public final static int SlidingDrawer_bottomOffset = 1;
    public final static int SlidingDrawer_content     = 6;
    public final static int SlidingDrawer_handle      = 5;
    public final static int SlidingDrawer_orientation = 0;
    public final static int SlidingDrawer_topOffset   = 2;
    public final static int SlidingUpPanelLayout_anchorPoint = 7;
    public final static int SlidingUpPanelLayout_dragView = 5;
    public final static int SlidingUpPanelLayout_fadeColor = 3;
    public final static int SlidingUpPanelLayout_flingVelocity = 4;
    public final static int SlidingUpPanelLayout_initialState = 8;
    public final static int SlidingUpPanelLayout_overlay = 6;
    public final static int SlidingUpPanelLayout_panelHeight = 0;
    public final static int SlidingUpPanelLayout_paralaxOffset = 2;
    public final static int SlidingUpPanelLayout_shadowHeight = 1;
    public final static int roundedimageview_border_inside_color = 1;
    public final static int roundedimageview_border_outside_color = 2;
    public final static int roundedimageview_border_thickness = 0;
    /**
     * Adding or reordering an array entry moves the positions, so the matching index constants
     * must be changed with it.
     */
    public final static int[] PasswordView = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    public final static int[] PatternView = {2130771990, 2130771991, 2130771992};
    public final static int[] ProItemView = {2130771994, 2130771995, 2130771996, 2130771997};
    public final static int[] ProPreference = {2130771993};
    public final static int[] ShimmerView = {2130771977};
    public final static int[] SlidingDrawer = {2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004};
    public final static int[] SlidingUpPanelLayout = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976};
    public final static int[] roundedimageview = {2130771978, 2130771979, 2130771980};
}
