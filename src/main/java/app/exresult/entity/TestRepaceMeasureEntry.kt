package app.exresult.entity

data class TestRepaceMeasureEntry(
    val stage: Int,
    val rest: Int,
    val id: Long,
    val data: String) {
    /**
     * Sets id to 0; primary order is stage, rest, id, data.
     */
    constructor(stage: Int, rest: Int, data: String) : this(stage, rest, 0, data)

    // The id comes first here, unlike in the constructor.
    override fun hashCode(): Int = ((id.hashCode() * 31 + stage) * 31 + rest) * 31 + data.hashCode()

    override fun toString(): String = "TestRepaceMeasureEntry(id=$id, stage=$stage, rest=$rest, data=$data)"
}
