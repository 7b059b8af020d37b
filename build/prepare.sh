#!/usr/bin/env bash
# Puts the AARs' classes on the class path (target/classes), and runs Debian's aapt2 over the app's
# res and every AAR's res: R for the app's package and for each package listed in
# build/r-packages.txt and each AAR's package, and the resource table that Robolectric reads.
# Usage: build/prepare.sh <target dir>
set -euo pipefail
T="$1"
ROOT="$(pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-res" "$T/flat"

for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done

extra=()
res_dirs=()
for d in "$T"/aar/*/; do
  name=$(basename "$d")
  # classes
  if [ ! -e "$d/.unpacked" ]; then
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    touch "$d/.unpacked"
  fi
  # package
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
  # res, less what the API 29 framework can't read
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    out="$T/aar-res/$name"
    if [ ! -d "$out" ]; then
      cp -r "$d/res" "$out"
      python3 "$ROOT/build/filter_res.py" "$out"
    fi
    flat="$T/flat/$name.zip"
    [ -f "$flat" ] || aapt2 compile --dir "$out" -o "$flat"
    res_dirs+=(-R "$flat")
  fi
done

# Packages whose R is kept in the tree get aapt's R too, merged into the build's copy of theirs.
kept_r=$(cd "$ROOT/src/main/java" && find . -name R.java | sed 's|^\./||; s|/R.java$||')
for p in $kept_r; do extra+=("${p//\//.}"); done

if [ -f "$ROOT/build/r-packages.txt" ]; then
  while read -r p; do
    [ -n "$p" ] && [ "${p:0:1}" != "#" ] && extra+=("$p")
  done < "$ROOT/build/r-packages.txt"
fi
extras=$(printf '%s\n' "${extra[@]}" | sort -u | grep -v '^com.daldalia.xradio$' | paste -sd: -)

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
rm -f "$T/flat/app.zip" && aapt2 compile --dir "$ROOT/src/main/res" -o "$T/flat/app.zip"
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest "$ROOT/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_dirs[@]}" -R "$T/flat/app.zip" \
  --extra-packages "$extras" \
  --java "$T/generated-sources/r" \
  -o "$T/resources.ap_"

# androidx.core reads android:lStar (API 31) from a colour state list item; aapt2 over API 29 drops
# that framework attribute, so its index is the one of the library's own lStar.
grep -rl 'int ColorStateListItem_lStar=' "$T/generated-sources/r" | xargs -r sed -i -E \
  's/^(\s*public static final int )ColorStateListItem_lStar=([0-9]+);/&\n\1ColorStateListItem_android_lStar=\2;/'

python3 "$ROOT/build/merge_r.py" "$T/listed-src" "$T/generated-sources/r" $kept_r
for p in $kept_r; do rm -f "$T/generated-sources/r/$p/R.java"; done

# The other R classes are compiled here, in parallel and only when they change, not by the build's
# compile (they are hundreds of MB of source); a change makes the build compile all sources anew.
gen="$T/generated-sources/r"
sum=$(find "$gen" -name R.java | sort | xargs cat | sha1sum | cut -c1-40)
if [ "$(cat "$T/r-classes.sum" 2>/dev/null)" != "$sum" ]; then
  rm -rf "$T/r-classes" "$T/maven-status" && mkdir -p "$T/r-classes"
  find "$gen" -name R.java | sort > "$T/r-files.txt"
  split -n r/"${R_JOBS:-2}" "$T/r-files.txt" "$T/r-part."
  pids=()
  for part in "$T"/r-part.*; do javac -nowarn -d "$T/r-classes" @"$part" & pids+=($!); done
  for pid in "${pids[@]}"; do wait "$pid"; done
  rm -f "$T"/r-part.*
  echo "$sum" > "$T/r-classes.sum"
fi
cp -r "$T/r-classes/." "$T/classes/"
rm -rf "${gen:?}"/*

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.daldalia.xradio
PROPS
