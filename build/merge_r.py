"""Adds to each package's R kept in the tree (joined from the first commit's R$ classes) the fields
that aapt generated for that package and the kept R lacks, in the build's copy of the sources.
Usage: merge_r.py <listed-src dir> <aapt R dir> <package-path>..."""
import os, re, sys

src, gen = sys.argv[1], sys.argv[2]
FIELD = re.compile(r'public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', re.S)
HEAD = re.compile(r'public (?:static final|final static) class (\w+) \{')

def generated(path):
    text = open(path).read()
    heads = list(HEAD.finditer(text))
    return {h.group(1): FIELD.findall(text[h.end():heads[i + 1].start() if i + 1 < len(heads) else len(text)])
            for i, h in enumerate(heads)}

for rel in sys.argv[3:]:
    kept_path = os.path.join(src, rel, 'R.java')
    gen_path = os.path.join(gen, rel, 'R.java')
    if not (os.path.exists(kept_path) and os.path.exists(gen_path)):
        continue
    kept = open(kept_path).read()
    for typ, fields in generated(gen_path).items():
        m = next((h for h in HEAD.finditer(kept) if h.group(1) == typ), None)
        have = set()
        if m:
            nxt = HEAD.search(kept, m.end())
            have = set(re.findall(r'\bint(?:\[\])?\s+(\w+)\s*[=;]', kept[m.end():nxt.start() if nxt else len(kept)]))
        lines = ''.join('\n        public static int%s %s = %s;' % (arr, name, ' '.join(val.split()))
                        for arr, name, val in fields if name not in have)
        if not lines:
            continue
        if m:
            kept = kept[:m.end()] + lines + kept[m.end():]
        else:
            end = kept.rstrip().rfind('}')
            kept = kept[:end] + '    public static final class %s {%s\n    }\n' % (typ, lines) + kept[end:]
    open(kept_path, 'w').write(kept)
