package app.registry5;

import java.util.Map;

/**
 * Evaluates the event expression of a sampling strategy against the event's context variables
 * (the event's ext fields plus page_name and event). An expression compares variables with
 * quoted literals, e.g. {@code event == 'play' && page_name != 'home'}, and combines the
 * comparisons with {@code &&}, {@code ||}, {@code !} and parentheses. A bare variable is true
 * when it is set and not empty, "false" or "0". A malformed expression matches nothing.
 */
public final class ExpressionEvaluator {

    private final String expr;
    private final Map<String, String> vars;
    private int pos;

    private ExpressionEvaluator(String expr, Map<String, String> vars) {
        this.expr = expr;
        this.vars = vars;
    }

    public static boolean eval(String expr, Map<String, String> vars) {
        ExpressionEvaluator parser = new ExpressionEvaluator(expr, vars);
        try {
            boolean result = parser.or();
            parser.skipSpaces();
            return parser.pos == expr.length() && result;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private boolean or() {
        boolean value = and();
        while (consume("||")) {
            boolean right = and();
            value = value || right;
        }
        return value;
    }

    private boolean and() {
        boolean value = unary();
        while (consume("&&")) {
            boolean right = unary();
            value = value && right;
        }
        return value;
    }

    private boolean unary() {
        skipSpaces();
        if (pos < expr.length() && expr.charAt(pos) == '!' && !expr.startsWith("!=", pos)) {
            pos++;
            return !unary();
        }
        if (consume("(")) {
            boolean value = or();
            if (!consume(")")) throw new IllegalArgumentException("missing ) at " + pos);
            return value;
        }
        String left = operand();
        if (consume("==")) return left.equals(operand());
        if (consume("!=")) return !left.equals(operand());
        return !left.isEmpty() && !"false".equals(left) && !"0".equals(left);
    }

    /** A quoted literal, or a variable (an unset variable reads as ""), or a bare number/word. */
    private String operand() {
        skipSpaces();
        if (pos >= expr.length()) throw new IllegalArgumentException("operand expected");
        char c = expr.charAt(pos);
        if (c == '\'' || c == '"') {
            int end = expr.indexOf(c, pos + 1);
            if (end < 0) throw new IllegalArgumentException("unclosed literal at " + pos);
            String literal = expr.substring(pos + 1, end);
            pos = end + 1;
            return literal;
        }
        int start = pos;
        while (pos < expr.length()) {
            char ch = expr.charAt(pos);
            if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '.' && ch != '-') break;
            pos++;
        }
        if (start == pos) throw new IllegalArgumentException("operand expected at " + pos);
        String word = expr.substring(start, pos);
        if (vars.containsKey(word)) {
            String value = vars.get(word);
            return value == null ? "" : value;
        }
        // Numbers stand for themselves; an unknown name is an unset variable.
        return Character.isDigit(word.charAt(0)) || word.charAt(0) == '-' ? word : "";
    }

    private boolean consume(String token) {
        skipSpaces();
        if (expr.startsWith(token, pos)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        while (pos < expr.length() && Character.isWhitespace(expr.charAt(pos))) pos++;
    }
}
