#!/usr/bin/env bash
# Android part of the Maven build, run by maven-antrun-plugin in generate-sources.
#  1. unpacks every AAR that Maven resolved (it puts none on a class path) into target/aars/<g>/<a>/<v>/
#  2. extracts their classes.jar and libs/*.jar: main AARs into target/classes, test-only AARs into
#     target/test-classes, where kotlinc, javac and surefire all see them
#  3. merges the app's manifest with the AARs' (the Android Gradle plugin's manifest merger, whose class
#     path maven-antrun-plugin passes in MERGER_CP) into target/AndroidManifest.xml
#  4. links the app's resources with the AARs' (Debian's aapt v1 against the API-29 framework-res.apk):
#       target/generated-sources/r/**/R.java   R of the app package and of every library package
#       target/resources.ap_                   resource APK that Robolectric loads (binary resources)
# Arguments: basedir, build directory, local Maven repository.
# Inputs written by maven-dependency-plugin:build-classpath in initialize:
#   target/aar-main.txt, target/aar-test.txt: ':'-separated paths of the .aar files, in Maven's order.
set -euo pipefail

BASEDIR=$1
TARGET=$2
LOCAL_REPO=${3%/}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_

[ -n "${MERGER_CP:-}" ] || { echo "MERGER_CP (class path of com.android.tools.build:manifest-merger) not set" >&2; exit 1; }
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unpack_aars LISTFILE CLASSES_DIR OUTFILE -> writes the unpacked AAR directories, in order, to OUTFILE
unpack_aars() {
  local list=$1 classes=$2 out=$3 aar dir
  : > "$out"
  [ -s "$list" ] || return 0
  IFS=':' read -r -a files < "$list" || true   # the file has no final newline
  mkdir -p "$classes"
  for aar in "${files[@]}"; do
    [ -n "$aar" ] || continue
    # <local repo>/<g>/<a>/<v>/<a>-<v>.aar -> target/aars/<g>/<a>/<v>
    dir=$TARGET/aars/$(dirname "${aar#"$LOCAL_REPO"/}")
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ] && [ "$(stat -c%s "$jar")" -gt 22 ]; then unzip -q -o "$jar" -d "$classes"; fi
      done
      touch "$dir/.unpacked"
    fi
    echo "$dir" >> "$out"
  done
}

unpack_aars "$TARGET/aar-main.txt" "$TARGET/classes" "$TARGET/aar-main-dirs.txt"
unpack_aars "$TARGET/aar-test.txt" "$TARGET/test-classes" "$TARGET/aar-test-dirs.txt"
mapfile -t main_aars < "$TARGET/aar-main-dirs.txt"
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

# AAR resources were compiled by aapt2, which accepts what aapt v1 rejects: stage a fixed copy.
#  - <id name="x"/>                               -> <item type="id" name="x"/>
#  - <attr name="android:x" format="..."/> in a declare-styleable: drop the format (aapt v1 takes it
#    for a redefinition of the framework attribute: 'Attribute "android:x" has already been defined')
#  - <dimen name="x">30%</dimen>                -> <item name="x" type="dimen" format="fraction">30%</item>
#  - "@id/x" in layouts, menus, xml: -> "@+id/x" (aapt v1 rejects a reference to an id that is
#    declared later, e.g. app:startDestination before the destination's android:id)
fix_res() {
  local dir=$1
  find "$dir" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  find "$dir" -name '*.xml' -not -path '*/values*/*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}
fix_aar_res() {
  local src=$1 dst=$2
  rm -rf "$dst"; mkdir -p "$(dirname "$dst")"
  cp -r "$src" "$dst"
  fix_res "$dst"
  expand_macros "$dst"
}
#  - <macro name="m">value</macro> (material >= 1.7): aapt2 inlines @macro/m at build time, aapt v1 has
#    no macros: inline them here and drop the definitions
expand_macros() {
  local dir=$1 script d=$'\x01'
  grep -rqs '<macro ' "$dir" --include='*.xml' || return 0
  script=$(mktemp)
  # one sed command per macro: s<SOH>@macro/name\b<SOH>value<SOH>g (SOH: a delimiter no value contains)
  grep -rhos '<macro name="[^"]*">[^<]*</macro>' "$dir" --include='*.xml' \
    | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#\1 \2#' \
    | while read -r name value; do
        value=${value//\\/\\\\}; value=${value//&/\\&}
        printf 's%s@macro/%s\\b%s%s%sg\n' "$d" "$name" "$d" "$value" "$d"
      done > "$script"
  # twice: a macro's value may name another macro
  find "$dir" -name '*.xml' -exec sed -i -E -e '/<macro name=/d' -f "$script" -f "$script" {} +
  rm -f "$script"
  if grep -rqs '@macro/' "$dir" --include='*.xml'; then echo "unexpanded @macro in $dir" >&2; return 1; fi
}

# aapt v1 knows no res/navigation type: stage the app's res with navigation graphs moved to res/xml
# and @navigation/ references rewritten to @xml/; R.navigation is added back to R.java below.
APP_RES=$TARGET/app-res
rm -rf "$APP_RES"
cp -r "$BASEDIR/src/main/res" "$APP_RES"
nav_names=()
for navdir in "$APP_RES"/navigation "$APP_RES"/navigation-*; do
  [ -d "$navdir" ] || continue
  xmldir=$APP_RES/xml${navdir#"$APP_RES"/navigation}
  mkdir -p "$xmldir"
  for f in "$navdir"/*.xml; do
    name=$(basename "$f" .xml)
    [ -e "$xmldir/$name.xml" ] && { echo "res/xml/$name.xml clashes with res/navigation/$name.xml" >&2; exit 1; }
    mv "$f" "$xmldir/"
    nav_names+=("$name")
  done
  rmdir "$navdir"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  find "$APP_RES" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
fi

fix_res "$APP_RES"

# Resource directories: the app first, then the libraries in Maven's resolution order
# (a direct dependency before its own dependencies): aapt v1 gives the first -S precedence.
res_args=(-S "$APP_RES")
for dir in "${main_aars[@]}"; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fixed=$TARGET/aar-res/${dir#"$TARGET"/aars/}
    fix_aar_res "$dir/res" "$fixed"
    res_args+=(-S "$fixed")
  fi
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -n1)

# Merged manifest: the libraries' providers (androidx.startup's InitializationProvider with the
# initializers of lifecycle-process, WorkManager, ...), services, receivers and permissions join the app's.
MANIFEST=$TARGET/AndroidManifest.xml
lib_manifests=$(for dir in "${main_aars[@]}"; do printf '%s:' "$dir/AndroidManifest.xml"; done)
"${JAVA:-java}" -cp "$MERGER_CP" com.android.manifmerger.Merger \
  --main "$BASEDIR/src/main/AndroidManifest.xml" \
  --libs "${lib_manifests%:}" \
  --property PACKAGE="$APP_PKG" \
  --remove-tools-declarations \
  --log WARNING \
  --out "$MANIFEST"
[ -s "$MANIFEST" ] || { echo "manifest merger wrote no $MANIFEST" >&2; exit 1; }

SYMBOLS=$TARGET/aapt-symbols
rm -rf "$GEN" "$SYMBOLS"
mkdir -p "$GEN" "$SYMBOLS"

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

echo "aapt: ${#main_aars[@]} AARs, $(( ${#res_args[@]} / 2 )) resource dirs"
# -J is only there because aapt writes R.txt (--output-text-symbols) only when it writes R.java;
# the R classes themselves are written by RGen.java from R.txt (no javadoc: a tenth of the size).
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$SYMBOLS" \
  --output-text-symbols "$SYMBOLS" \
  -F "$APK"

# R.navigation.<graph> = R.xml.<graph> (graphs were linked as res/xml)
for name in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
  awk -v n="$name" '$1 == "int" && $2 == "xml" && $3 == n { print "int navigation " n " " $4 }' \
    "$SYMBOLS/R.txt" >> "$SYMBOLS/R-navigation.txt"
done
[ -f "$SYMBOLS/R-navigation.txt" ] && cat "$SYMBOLS/R-navigation.txt" >> "$SYMBOLS/R.txt"

# R of the app package (every symbol) and of each library package (the symbols of its own R.txt)
lib_args=()
for dir in "${main_aars[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && lib_args+=("$pkg=$dir/R.txt")
done
"${JAVA:-java}" "$BASEDIR/scripts/RGen.java" "$GEN" "$APP_PKG" "$SYMBOLS/R.txt" "${lib_args[@]}"
