#!/bin/sh
# Puts the classes of every AAR that Maven copied to <build dir>/aar on the class path (the test
# library's on the test class path), links the app's resources with theirs through Debian's aapt
# into the R classes and the resource apk, and tells Robolectric where that apk is.
set -e
cd "$(dirname "$0")/.."
t="$1"
res="-S src/main/res"
packages=""
for aar in "$t"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' >/dev/null 2>&1 || true
  case "$aar" in *androidx.test*) out="$t/test-classes" ;; *) out="$t/classes" ;; esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || true; fi
  done
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
  -M src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.fentevel.jnwtv.diary
END
