#!/usr/bin/env bash
# Unpacks the AARs copied to $1/aar: classes into $1/android-libs.jar, resources into $1/aar-res/<name>/res
# (with the plain fixes Debian's Android 10 aapt needs), and their manifest packages into $1/aar-packages.txt.
set -euo pipefail
out="$1"; cd "$out"
stamp="android-libs.jar"
if [[ -f "$stamp" && -z "$(find aar -newer "$stamp" -name '*.aar')" ]]; then exit 0; fi
rm -rf unpacked aar-res merged android-libs.jar aar-packages.txt
mkdir -p unpacked aar-res merged
: > aar-packages.txt
for f in aar/*.aar; do
  n="$(basename "$f" .aar)"; d="unpacked/$n"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [[ -f "$j" ]] && (cd merged && unzip -qq -o "../$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*') || true; done
  pkg="$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  if [[ -d "$d/res" && -n "$(ls -A "$d/res")" ]]; then
    mkdir -p "aar-res/$n" && cp -r "$d/res" "aar-res/$n/res"
    [[ -n "$pkg" ]] && echo "$pkg" >> aar-packages.txt
  fi
done
# aapt (Android 10) fixes on the library resources
find aar-res -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
  s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
  s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{ my ($a,$b,$c)=($1,$2,$3); my %s; $b =~ s/(\s*<attr name="([^"]*)"\s*\/>)/$s{$2}++ ? "" : $1/ge; "$a$b$c" }gse;'
find aar-res -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
sort -u -o aar-packages.txt aar-packages.txt
jar cf android-libs.jar -C merged .
