/*
 * Result of one detector run: a confidence and a charset name, either taken from the detector at
 * construction or given directly.
 */
package charset;

import ads.util.AccountHolder;

/**
 * 字符集匹配结果，保存置信度和字符集名称；
 * 实现 Comparable 接口，按置信度进行比较。
 * */
public final class Match implements Comparable {
    public final int confidence;
    public final String charsetName;

    public Match(CharsetDetector charsetDetector, AccountHolder detector,
                 int confidence) {
        this.confidence = confidence; // 设置置信度
        this.charsetName = detector.getCharsetName(); // 获取字符集的名称
    }

    public Match(CharsetDetector charsetDetector, int confidence, String charsetName) {
        this.confidence = confidence;
        this.charsetName = charsetName;
    }

    @Override
    public int compareTo(Object obj){
        /*compareTo 方法用于比较两个 Match 对象，
        以便于根据它们的置信度对匹配结果进行排序。*/
        int otherConfidence = ((Match) obj).confidence; // 获取另一个对象的置信度
        // Orders by confidence ascending, so a plain sort puts the most confident match last;
        // passing anything other than a Match throws ClassCastException.
        return this.confidence > otherConfidence ? 1 :  // 如果当前对象的置信度较高
                (this.confidence < otherConfidence ? -1 : 0); // 如果当前对象的置信度较低，则返回 -1，否则返回 0
    }
}
