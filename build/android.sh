#!/usr/bin/env bash
# Build step, run by pom.xml after Maven has copied the AARs: unpacks them, puts their classes into
# the class output, and makes R and the resource apk with Debian's aapt (BUILD-NOTES' recipe).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
for pair in aars:classes test-aars:test-classes; do
  for f in $t/${pair%%:*}/*.aar; do
    [ -e "$f" ] || continue
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $t/${pair##*:}
    done
  done
done
res=() pkgs=()
for d in $t/aar/*; do
  if [ -d "$d/res" ]; then
    # aapt 1 rejects <id name="x"/>, and the API 29 framework lacks android:lStar
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/app-resources.ap_ --extra-packages "$extra"
core=$t/generated-sources/r/androidx/core/R.java
lstar=$(sed -n 's/.*int ColorStateListItem_lStar=\([0-9]*\);.*/\1/p' "$core")
sed -i "s/\(int ColorStateListItem_lStar=$lstar;\)/\1 public static final int ColorStateListItem_android_lStar=$lstar;/" "$core"
javac -nowarn -d $t/classes $(find $t/generated-sources/r -name '*.java')
