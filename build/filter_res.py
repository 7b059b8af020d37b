"""Drops from an unpacked AAR's res what Debian's aapt2 (framework API 29) can't read."""
import os, re, sys

NEWER_ATTRS = ("lStar",)  # framework attributes newer than API 29

def main(res):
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
            if new != text:
                open(p, "w", encoding="utf-8").write(new)

main(sys.argv[1])
