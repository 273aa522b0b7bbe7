#!/bin/bash
# Builds R.java and the resource apk with Debian's aapt from the app's res/ and the AARs' res dirs,
# and puts each AAR's classes.jar into target/classes so that javac and the tests see them.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
for a in $T/aars/*.aar; do
	d=$T/aar/$(basename "$a" .aar)
	if [ ! -d "$d" ]; then
		mkdir -p "$d" && unzip -qo "$a" -d "$d"
		# this aapt reads no <id> tag (newer AARs write them): the same as an id item
		[ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
	fi
	OUT=classes; case "$d" in */monitor-*|*/espresso-*) OUT=test-classes;; esac
	mkdir -p $T/$OUT
	[ -f "$d/classes.jar" ] && (cd $T/$OUT && unzip -qo "../../$d/classes.jar")
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		RES+=(-S "$d/res")
		PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
	"${RES[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	${EXTRA:+--extra-packages $EXTRA} -F $T/app.apk
