#!/usr/bin/env python3
"""Keeps the source files whose imports all resolve against the class path and the other kept files,
over and over until none is dropped. Run from the project root by build/grow-sources.sh.
Usage: prune_sources.py <class path file> <candidates file> <out file> [file of paths to drop ...]
"""
import os, re, sys, zipfile
SRC = os.path.join(os.getcwd(), 'src/main/java')
cpfile, candfile, outfile = sys.argv[1:4]
forced_out = set()
for f in sys.argv[4:]:
    forced_out |= set(l.strip() for l in open(f) if l.strip())

# --- class path index
cp_classes = set(); cp_pkgs = set()
def add_class(name):
    name = name[:-6].replace('/', '.')
    parts = name.split('.')
    pkg = '.'.join(parts[:-1]); cls = parts[-1]
    cp_pkgs.add(pkg)
    segs = cls.split('$')
    for i in range(1, len(segs) + 1):
        cp_classes.add(pkg + '.' + '.'.join(segs[:i]))
for entry in open(cpfile).read().strip().split(':'):
    if entry.endswith('.jar') and os.path.exists(entry):
        with zipfile.ZipFile(entry) as z:
            for n in z.namelist():
                if n.endswith('.class'): add_class(n)
    elif os.path.isdir(entry):
        for root, _, fs in os.walk(entry):
            for f in fs:
                if f.endswith('.class'):
                    add_class(os.path.relpath(os.path.join(root, f), entry))
for root, _, fs in os.walk(os.path.join(os.getcwd(), 'target/generated-sources/r')):
    for f in fs:
        if f == 'R.java':
            pkg = os.path.relpath(root, os.path.join(os.getcwd(), 'target/generated-sources/r')).replace('/', '.')
            cp_classes.add(pkg + '.R'); cp_pkgs.add(pkg)
# Kotlin top-level functions from libraries: we can't index them cheaply; accept imports whose package
# exists on the class path and whose last segment starts lowercase.

# --- sources
decl_re = re.compile(r'^(?:(?:public|internal|private|protected|abstract|open|sealed|data|enum|annotation|inline|value|final|static|fun|expect|actual|@\w+(?:\([^)]*\))?)\s+)*(class|interface|object|typealias|@interface|enum|record)\s+(\w+)', re.M)
topfun_re = re.compile(r'^(?:(?:public|internal|private|inline|suspend|operator|infix|tailrec|external|const|@\w+(?:\([^)]*\))?)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?(\w+)', re.M)
imp_re = re.compile(r'^\s*import\s+(static\s+)?([\w.`]+)(\.\*)?\s*(?:as\s+\w+)?\s*;?\s*$', re.M)
pkg_re = re.compile(r'^\s*package\s+([\w.]+)', re.M)

files = {}
for l in open(candfile):
    p = l.strip()
    if p and p not in forced_out: files[p] = None
info = {}
for p in files:
    t = open(os.path.join(SRC, p), errors='replace').read()
    m = pkg_re.search(t); pkg = m.group(1) if m else ''
    decls = set(n for _, n in decl_re.findall(t))
    base = os.path.basename(p).split('.')[0]
    if p.endswith('.java'): decls.add(base)
    funs = set(topfun_re.findall(t)) if p.endswith('.kt') else set()
    imps = [(bool(s), n.replace('`', ''), bool(star)) for s, n, star in imp_re.findall(t)]
    info[p] = (pkg, decls, funs, imps)

live = set(files)
while True:
    provided = set(); src_pkgs = set(); provided_members = set()
    for p in live:
        pkg, decls, funs, _ = info[p]
        src_pkgs.add(pkg)
        for d in decls: provided.add(pkg + '.' + d)
        for f in funs: provided_members.add(pkg + '.' + f)
    def resolves(static, name, star):
        if star:
            return name in src_pkgs or name in cp_pkgs or name in provided or name in cp_classes
        if name in provided or name in cp_classes or name in provided_members: return True
        parts = name.split('.')
        # nested class / member of a class
        for i in range(len(parts) - 1, 0, -1):
            head = '.'.join(parts[:i])
            if head in provided or head in cp_classes:
                return True
        # library top-level Kotlin function: package on class path, lowercase last segment
        pkg = '.'.join(parts[:-1])
        if parts[-1][:1].islower() and pkg in cp_pkgs: return True
        return False
    bad = set()
    for p in live:
        for s, n, star in info[p][3]:
            if not resolves(s, n, star):
                bad.add(p); break
    if not bad: break
    live -= bad
open(outfile, 'w').write('\n'.join(sorted(live)) + '\n')
print('kept', len(live), 'of', len(files))
