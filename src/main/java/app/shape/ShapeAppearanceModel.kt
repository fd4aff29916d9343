/*
 * Builds and holds a shape made of four corner treatments, four corner sizes and four edge
 * treatments. Styled attributes flow from createFromAttributes to createFromStyle to
 * readCornerSize and into a Builder, whose build() freezes the values into an immutable model.
 * withCornerSize copies a model through Builder(this) and replaces its sizes, and isRoundRect
 * tests a model against given bounds. Builder.getCornerTreatmentSize reads a treatment's own size
 * by reflection through the file-level helpers.
 */
package app.shape

import android.content.Context
import android.content.res.TypedArray
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import app.res.Styleables
import com.google.android.material.shape.CornerTreatment as Closeables
import com.google.android.material.shape.*

class ShapeAppearanceModel {

    // Set once by a constructor and never changed; the sizes are CornerSize objects that give
    // pixels only when resolved against bounds, as isRoundRect does.
    public val topLeftCorner : Closeables;
    public val topRightCorner : Closeables;
    public val bottomRightCorner : Closeables;
    public val bottomLeftCorner : Closeables;
    public val topLeftCornerSize : CornerSize;
    public val topRightCornerSize : CornerSize;
    public val bottomRightCornerSize : CornerSize;
    public val bottomLeftCornerSize : CornerSize;
    public val topEdge : EdgeTreatment;
    public val rightEdge : EdgeTreatment;
    public val bottomEdge : EdgeTreatment;
    public val leftEdge : EdgeTreatment;
    // Default shape: rounded treatments with zero size, so every corner is square, and plain
    // edges.
    constructor(){
        this.topLeftCorner = RoundedCornerTreatment();
        this.topRightCorner = RoundedCornerTreatment()
        this.bottomRightCorner =  RoundedCornerTreatment()
        this.bottomLeftCorner =  RoundedCornerTreatment()

        this.topLeftCornerSize =  AbsoluteCornerSize(0.0f);
        this.topRightCornerSize =  AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize =  AbsoluteCornerSize(0.0f)
        this.bottomLeftCornerSize =  AbsoluteCornerSize(0.0f)

        this.topEdge = EdgeTreatment();
        this.rightEdge =  EdgeTreatment();
        this.bottomEdge =   EdgeTreatment();
        this.leftEdge =   EdgeTreatment();

    }

    // Copies the builder's current references, so later reassignments on the builder do not reach
    // this model, though the treatment, size and edge objects themselves are shared.
    constructor(builder: Builder){
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner =  builder.topRightCorner;
        this.bottomRightCorner =  builder.bottomRightCorner;
        this.bottomLeftCorner =  builder.bottomLeftCorner;
        this.topLeftCornerSize =  builder.topLeftCornerSize;
        this.topRightCornerSize =  builder.topRightCornerSize;
        this.bottomRightCornerSize =  builder.bottomRightCornerSize;
        this.bottomLeftCornerSize =  builder.bottomLeftCornerSize;
        this.topEdge =  builder.topEdge;
        this.rightEdge =  builder.rightEdge;
        this.bottomEdge =  builder.bottomEdge;
        this.leftEdge =  builder.leftEdge;
    }

    companion object{
        /**
         * Reads one ShapeAppearance style into a new Builder. Index 0 gives the family and index 5
         * the size for all corners; indices 3, 4, 2, 1 (family) and 8, 9, 7, 6 (size) override
         * top-left, top-right, bottom-right and bottom-left in turn. Example: with only index 0
         * set to CornerFamily.CUT and index 5 set to 8dp, the result has four cut corners of 8dp
         * in pixels.
         */
        @JvmStatic
        fun createFromStyle(context: Context, defStyleAttr: Int, defStyleRes: Int, defaultCornerSize : AbsoluteCornerSize): Builder {
            var context : Context = context;
            // Family used when index 0 is absent; createCornerTreatment turns any value other than
            // CornerFamily.CUT, this one included, into a rounded corner.
            val defaultValue = 0;
            // An overlay style is read through a context themed with the base style.
            if (defStyleRes != 0) {
                context = ContextThemeWrapper(context, defStyleAttr);
            }
            // When an overlay id is given, only the overlay style is read, resolved through the
            // wrapped theme; otherwise the base style itself is read.
            val styledAttributes =
                context.obtainStyledAttributes(if (defStyleRes != 0) defStyleRes else defStyleAttr, Styleables.ShapeAppearance);
            try {
                val cornerFamily = styledAttributes.getInt(0, defaultValue);
                val cornerFamilyTopLeft = styledAttributes.getInt(3, cornerFamily)
                val cornerFamilyTopRight = styledAttributes.getInt(4, cornerFamily)
                val cornerFamilyBottomRight = styledAttributes.getInt(2, cornerFamily)
                val cornerFamilyBottomLeft = styledAttributes.getInt(1, cornerFamily)
                // Falls back to defaultCornerSize when index 5 is missing or of an unsupported
                // type, and each per-corner read below falls back to this result.
                val cornerSize: CornerSize = readCornerSize(styledAttributes, 5, defaultCornerSize)
                val cornerSizeTopLeft = readCornerSize(styledAttributes, 8, cornerSize)
                val cornerSizeTopRight = readCornerSize(styledAttributes, 9, cornerSize)
                val cornerSizeBottomRight = readCornerSize(styledAttributes, 7, cornerSize)
                val cornerSizeBottomLeft = readCornerSize(styledAttributes, 6, cornerSize)
                val builder = Builder()
                // Each corner is set in the same two steps, treatment from its family and then
                // size; the size the builder keeps is the one read from the attributes for that
                // corner.
                builder.topLeftCorner = createCornerTreatment(cornerFamilyTopLeft)
                val topLeftCornerSize: Float = Builder.getCornerTreatmentSize(builder.topLeftCorner)
                if (topLeftCornerSize != -1.0f) {
                    builder.topLeftCornerSize = AbsoluteCornerSize(topLeftCornerSize)
                }
                builder.topLeftCornerSize = cornerSizeTopLeft
                builder.topRightCorner = createCornerTreatment(cornerFamilyTopRight)
                val topRightCornerSize: Float = Builder.getCornerTreatmentSize(builder.topRightCorner)
                if (topRightCornerSize != -1.0f) {
                    builder.topRightCornerSize = AbsoluteCornerSize(topRightCornerSize)
                }
                builder.topRightCornerSize = cornerSizeTopRight
                builder.bottomRightCorner = createCornerTreatment(cornerFamilyBottomRight)
                val bottomRightCornerSize: Float =
                    Builder.getCornerTreatmentSize(builder.bottomRightCorner)
                if (bottomRightCornerSize != -1.0f) {
                    builder.bottomRightCornerSize = AbsoluteCornerSize(bottomRightCornerSize)
                }
                builder.bottomRightCornerSize = cornerSizeBottomRight
                builder.bottomLeftCorner = createCornerTreatment(cornerFamilyBottomLeft)
                val bottomLeftCornerSize: Float = Builder.getCornerTreatmentSize(builder.bottomLeftCorner)
                if (bottomLeftCornerSize != -1.0f) {
                    builder.bottomLeftCornerSize = AbsoluteCornerSize(bottomLeftCornerSize)
                }
                builder.bottomLeftCornerSize = cornerSizeBottomLeft
                return builder
            } finally {
                // Runs even when a read throws, so the TypedArray is always recycled.
                styledAttributes.recycle()
            }
        }

        /**
         * Resolves the view's shape appearance references and hands them to createFromStyle with a
         * zero-pixel default size. Index 0 is taken as the base style id and index 1 as the
         * overlay id, each 0 when not set.
         */
        @JvmStatic
        fun createFromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Builder {
            val defaultCornerSize =
                AbsoluteCornerSize(0f);
            val typedArray = context.obtainStyledAttributes(attrs, Styleables.ShapeAppearanceReference, defStyleAttr, defStyleRes);
            val shapeAppearanceResId = typedArray.getResourceId(0, 0);
            val shapeAppearanceOverlayResId = typedArray.getResourceId(1, 0);
            // Recycled before createFromStyle, which needs only the two ids and obtains its own
            // TypedArray.
            typedArray.recycle();


            return createFromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize)

        }

        /**
         * Turns one attribute into a CornerSize. A dimension becomes absolute pixels, e.g. 8dp at
         * density 2.0 gives AbsoluteCornerSize(16f); a fraction becomes relative, e.g. 50% gives
         * RelativeCornerSize(0.5f). A missing value or any other type, such as a plain integer,
         * returns defaultValue.
         */
        @JvmStatic
        fun readCornerSize(styledAttributes: TypedArray, index: Int, defaultValue: CornerSize): CornerSize {
            val value = styledAttributes.peekValue(index)
            if (value == null) {
                return defaultValue
            } else if (value.type == TypedValue.TYPE_DIMENSION) {
                return AbsoluteCornerSize(
                    TypedValue.complexToDimensionPixelSize(
                        value.data,
                        styledAttributes.resources.displayMetrics
                    ).toFloat()
                )
            } else if (value.type == TypedValue.TYPE_FRACTION) {
                // Base and parent base of 1 return the raw fraction, so both % and %p values keep
                // their written number.
                return RelativeCornerSize(value.getFraction(1.0f, 1.0f))
            }
            return defaultValue
        }

    }


    // True only when the shape can be drawn as one rounded rectangle within bounds: every edge is
    // exactly EdgeTreatment (a subclass fails the javaClass test), all four sizes resolve to the
    // same float, and every corner is a RoundedCornerTreatment or subclass. Example: on 100x40
    // bounds, AbsoluteCornerSize(20f) and RelativeCornerSize(0.5f) both resolve to 20, so mixing
    // them still counts as equal.
    fun isRoundRect(bounds: RectF): Boolean {
        val hasNullOrAbsoluteEdges = ((leftEdge.javaClass == EdgeTreatment::class.java) && (rightEdge.javaClass == EdgeTreatment::class.java) && (topEdge.javaClass == EdgeTreatment::class.java) && (bottomEdge.javaClass == EdgeTreatment::class.java) )

        val topLeftCornerSize = this.topLeftCornerSize.getCornerSize(bounds)
        // Sizes are compared with exact float equality, so 19.999 and 20 differ.
        val hasEqualsCornerSizes = (topRightCornerSize.getCornerSize(bounds) == topLeftCornerSize && bottomLeftCornerSize.getCornerSize(
            bounds
        ) == topLeftCornerSize && bottomRightCornerSize.getCornerSize(
            bounds
        ) == topLeftCornerSize)
        val isAllRoundedCorner = ((topRightCorner is RoundedCornerTreatment) && (topLeftCorner is RoundedCornerTreatment) && (bottomRightCorner is RoundedCornerTreatment) && (bottomLeftCorner is RoundedCornerTreatment) )
        return hasNullOrAbsoluteEdges && hasEqualsCornerSizes && isAllRoundedCorner
    }

    // Returns a new model with the same treatments and edges and all four corners set to
    // AbsoluteCornerSize(cornerSize); this model is left as it is.
    fun withCornerSize(cornerSize: Float): ShapeAppearanceModel {
        val builder = Builder(this);
        builder.topLeftCornerSize = AbsoluteCornerSize(cornerSize);
        builder.topRightCornerSize = AbsoluteCornerSize(cornerSize);
        builder.bottomRightCornerSize = AbsoluteCornerSize(cornerSize);
        builder.bottomLeftCornerSize = AbsoluteCornerSize(cornerSize);
        return builder.build();
    }

    // Mutable staging area for a ShapeAppearanceModel; fields can be reassigned freely and each
    // build() snapshots their current values.
    class Builder {


        public var topLeftCorner : Closeables;
        public var topRightCorner : Closeables;
        public var bottomRightCorner : Closeables;
        public var bottomLeftCorner : Closeables;
        public var topLeftCornerSize : CornerSize;
        public var topRightCornerSize : CornerSize;
        public var bottomRightCornerSize : CornerSize;
        public var bottomLeftCornerSize : CornerSize;
        public var topEdge : EdgeTreatment;
        public var rightEdge : EdgeTreatment;
        public var bottomEdge : EdgeTreatment;
        public var leftEdge : EdgeTreatment;
        /**
         * Same defaults as the model's no-argument constructor: square corners from zero-size
         * rounded treatments, and plain edges.
         */
        constructor(){
            this.topLeftCorner = RoundedCornerTreatment();
            this.topRightCorner = RoundedCornerTreatment()
            this.bottomRightCorner =  RoundedCornerTreatment()
            this.bottomLeftCorner =  RoundedCornerTreatment()

             this.topLeftCornerSize =  AbsoluteCornerSize(0.0f);
            this.topRightCornerSize =  AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize =  AbsoluteCornerSize(0.0f)
            this.bottomLeftCornerSize =  AbsoluteCornerSize(0.0f)

            this.topEdge =  EdgeTreatment();
            this.rightEdge =  EdgeTreatment();
            this.bottomEdge =   EdgeTreatment();
            this.leftEdge =   EdgeTreatment();

        }
        /**
         * Starts from another model's references, not copies, so changing a shared treatment
         * object would affect both.
         */
        constructor(previous: ShapeAppearanceModel){
            this.topLeftCorner = previous.topLeftCorner;
            this.topRightCorner =  previous.topRightCorner;
            this.bottomRightCorner =  previous.bottomRightCorner;
            this.bottomLeftCorner =  previous.bottomLeftCorner;
            this.topLeftCornerSize =  previous.topLeftCornerSize;
            this.topRightCornerSize =  previous.topRightCornerSize;
            this.bottomRightCornerSize =  previous.bottomRightCornerSize;
            this.bottomLeftCornerSize =  previous.bottomLeftCornerSize;
            this.topEdge =  previous.topEdge;
            this.rightEdge =  previous.rightEdge;
            this.bottomEdge =  previous.bottomEdge;
            this.leftEdge =  previous.leftEdge;
        }
        /**
         * Each call makes a new model, so one builder can produce several models.
         */
        fun build(): ShapeAppearanceModel {
            return ShapeAppearanceModel(this);
        }

        companion object{

            // Returns -1 when the treatment carries no size of its own.
            @JvmStatic
            fun getCornerTreatmentSize(cornerTreatment : Closeables): Float{
                // Rounded treatments report their radius and cut ones their size, both through
                // packagePrivateSize; a missing field makes getDeclaredField throw
                // NoSuchFieldException instead of returning a value.
                if (cornerTreatment is RoundedCornerTreatment){
                    return packagePrivateSize(cornerTreatment, RoundedCornerTreatment::class.java, "radius");
                }
                if (cornerTreatment is CutCornerTreatment){
                    return packagePrivateSize(cornerTreatment, CutCornerTreatment::class.java, "size");
                }
                return -1.0f;
            }
        }
    }


}

/**
 * MaterialShapeUtils.createCornerTreatment, which material keeps package-private: CUT gives a cut
 * corner, ROUNDED and any other value a rounded one.
 */
private fun createCornerTreatment(cornerFamily: Int): Closeables =
    if (cornerFamily == CornerFamily.CUT) CutCornerTreatment() else RoundedCornerTreatment()

/**
 * Material keeps a treatment's own size (RoundedCornerTreatment.radius, CutCornerTreatment.size)
 * in a package-private field, so it is read by reflection; -1 when it was never set.
 */
private fun packagePrivateSize(treatment: Closeables, owner: Class<*>, field: String): Float =
    owner.getDeclaredField(field).apply { isAccessible = true }.getFloat(treatment)
