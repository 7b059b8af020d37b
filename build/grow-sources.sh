#!/usr/bin/env bash
# Rewrites build/sources.txt with every file under src/main/java that compiles now: it starts from all
# files whose imports resolve, compiles, drops the files with errors and what depends on them, and
# repeats until the build is clean. Run from the project root after adding classes or packages.
set -uo pipefail
W=target/grow
mkdir -p "$W"
(cd src/main/java && find . \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | grep -v -E '\.[0-9]+\.(kt|java)$' | sort) > "$W/candidates.txt"
cp "$W/candidates.txt" build/sources.txt
mvn -q -B generate-sources || exit 1
mvn -q -B dependency:build-classpath -Dmdep.outputFile="$W/cp.txt" || exit 1
printf ':%s' "$PWD/target/classes" >> "$W/cp.txt"
python3 build/prune_sources.py "$W/cp.txt" "$W/candidates.txt" "$W/live.txt"
: > "$W/dropped.txt"
for i in $(seq 1 40); do
  cp "$W/live.txt" build/sources.txt
  rm -rf target/classes target/aar/*/.unpacked
  mvn -q -B compile > "$W/compile.log" 2>&1 && { echo "clean: $(wc -l < build/sources.txt) files"; exit 0; }
  grep -oE '(file://)?'"$PWD"'/target/listed-src/[^: ]+\.(kt|java)' "$W/compile.log" \
    | sed -E 's|^(file://)?'"$PWD"'/target/listed-src/||' | sort -u > "$W/errors.txt"
  [ -s "$W/errors.txt" ] || { tail -30 "$W/compile.log"; exit 1; }
  cat "$W/errors.txt" >> "$W/dropped.txt"
  python3 build/prune_sources.py "$W/cp.txt" "$W/live.txt" "$W/live.new" "$W/dropped.txt" && mv "$W/live.new" "$W/live.txt"
done
exit 1
