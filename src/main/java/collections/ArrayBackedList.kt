package collections

/**
 * A list whose elements sit in an array slice; the media helper's arrayToString prints such a
 * slice and names the list itself "(this Collection)" when it holds itself.
 */
abstract class ArrayBackedList<E> : AbstractMutableList<E>()
