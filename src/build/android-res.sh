#!/bin/bash
# Makes R and the resource APK with Debian's aapt: unpacks each AAR (classes into target/classes),
# patches AAR resources that aapt1 can't read, links the app and library resources and writes
# one R class per library package, plus cn.com.telnevan.zk.R with the app's ids.
set -e
BASE=$1; OUT=$2; FW=$3; PKG=$4
HERE=$(cd "$(dirname "$0")" && pwd)
AND=$OUT/android; AAR=$OUT/aar; GEN=$OUT/generated-sources/r
mkdir -p "$AND/ids/values" "$AAR" "$OUT/classes" "$GEN"
API=$(aapt dump badging "$FW" 2>/dev/null | sed -n "s/.*platformBuildVersionCode='\([0-9]*\)'.*/\1/p" | head -1)
API=${API:-29}
if [ ! -s "$AND/fw-attrs.txt" ]; then
  aapt dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$AND/fw-attrs.txt"
fi
RESDIRS=()
IFS=':' read -r -a LIST < "$AND/aars.txt" || true
for a in "${LIST[@]}"; do
  [ -n "$a" ] || continue
  name=$(basename "$a" .aar)
  d=$AAR/$name
  if [ ! -f "$d/.stamp" ] || [ "$a" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then perl "$HERE/fixres.pl" "$d/res" "$API" "$AND/fw-attrs.txt"; fi
    touch "$d/.stamp"
  fi
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$OUT/classes" -x 'META-INF/*' >/dev/null 2>&1; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$OUT/classes" -x 'META-INF/*' >/dev/null 2>&1; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RESDIRS+=("$d/res"); fi
done
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat "$AAR"/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}' | sort -u | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'
} > "$AND/ids/values/aar_ids.xml"
SARGS=(-S "$BASE/src/main/res")
for r in "${RESDIRS[@]}"; do SARGS+=(-S "$r"); done
SARGS+=(-S "$AND/ids")
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  "${SARGS[@]}" "${ASSETS[@]}" -I "$FW" -J "$GEN" --output-text-symbols "$AND" -F "$AND/resources.ap_"
perl "$HERE/gen-r.pl" "$AND/R.txt" "$GEN" "$PKG" "$AAR"
# the app id's package holds the same ids
mkdir -p "$GEN/cn/com/telnevan/zk"
sed 's/^package cn\.com\.telnevan\.i;/package cn.com.telnevan.zk;/' "$GEN/cn/com/telnevan/i/R.java" > "$GEN/cn/com/telnevan/zk/R.java"
