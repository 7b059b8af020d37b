package com.transsion.json

/**
 * A property path of the JSON serializer's include/exclude rules, written with dots ("user.name",
 * "*.class"); a "*" segment stands for any property. [included] says whether matching properties
 * are written or left out.
 */
class PathExpression(expression: String, val included: Boolean) {
    val path: List<String> = expression.split('.')

    /** True when the expression is a lone "*" (it matches every property). */
    val wildcard: Boolean = path.size == 1 && path[0] == "*"
}
