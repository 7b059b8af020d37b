package graphics

/**
 * One command of an SVG path string: its command letter (M, L, C, z ...) and its numbers.
 * The copy constructor copies the numbers, so a copy can be changed without touching the original.
 */
class PathSegment(var type: Char, var params: FloatArray) {
    constructor(other: PathSegment) : this(other.type, other.params.copyOf())
}
