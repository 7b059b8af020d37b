"""Drops from an unpacked AAR's res what Debian's aapt2 (framework API 29) can't read."""
import os, re, shutil, sys

NEWER_ATTRS = ("lStar",)  # framework attributes newer than API 29

def main(res):
    for d in os.listdir(res):  # folders only newer platforms read (API 30 and up)
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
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
            for name, value in re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', text):
                macros[name] = value
            new = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', "", new)
            if new != text:
                open(p, "w", encoding="utf-8").write(new)

    # Debian's aapt2 has no macros: each use takes the macro's value
    for root, _, files in os.walk(res):
        for f in files:
            p = os.path.join(root, f)
            if f.endswith(".xml") and macros:
                text = open(p, encoding="utf-8").read()
                new = text
                for _ in range(3):  # a macro's value may name another macro
                    new = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), new)
                if new != text:
                    open(p, "w", encoding="utf-8").write(new)


main(sys.argv[1])
