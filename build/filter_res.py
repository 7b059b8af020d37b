"""Drops from an unpacked AAR's res what Debian's aapt (framework API 29) can't read."""
import os, re, sys

NEWER_ATTRS = ("lStar",)  # framework attributes newer than API 29

def main(res):
    ids = set()
    for root, _, files in os.walk(res):
        for f in files:
            p = os.path.join(root, f)
            if not f.endswith(".xml"):
                continue
            text = open(p, encoding="utf-8").read()
            new = text
            for a in NEWER_ATTRS:
                new = re.sub(r'<item name="android:%s">[^<]*</item>\s*' % a, "", new)
                new = re.sub(r'<attr name="android:%s"\s*/>\s*' % a, "", new)
                new = re.sub(r'\s+android:%s="[^"]*"' % a, "", new)
            new = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', "", new)
            new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', new)
            ids.update(re.findall(r'"@id/([\w.]+)"', new))
            if new != text:
                open(p, "w", encoding="utf-8").write(new)

    # aapt reads a layout's @id/x only once x is declared somewhere: declare each one.
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "ids_declared.xml"), "w") as out:
            out.write("<resources>\n")
            for i in sorted(ids):
                out.write('    <item type="id" name="%s"/>\n' % i)
            out.write("</resources>\n")

main(sys.argv[1])
